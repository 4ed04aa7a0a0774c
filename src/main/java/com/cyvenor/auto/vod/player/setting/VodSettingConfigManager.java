/*
 * Builds the item lists behind the player's setting menu from video-info or auth data. getMenuData
 * combines a quality item with episode items chosen by the filter bits, then orders them through
 * getItemOrder. The quality lists come from the stream definitions or the auth video sources, are
 * marked VIP, and are sorted by quality code in descending order. The remaining builders return
 * fixed lists of skip, speed and aspect-adjust items.
 */
package com.cyvenor.auto.vod.player.setting;

import android.content.Context;
import android.support.annotation.NonNull;

import app.player.support.AdjustType;
import app.prefs.PreferenceStore;

import com.cyvenor.auto.vod.data.model.auth.MppAuthDataModel;
import com.cyvenor.auto.vod.data.videoInfo.DefBean;
import com.cyvenor.auto.vod.data.videoInfo.VideoInfoCategoryModel;
import com.cyvenor.auto.vod.data.videoInfo.VideoInfoDataModel;
import com.cyvenor.auto.vod.player.controllers.BitStreamController;
import com.cyvenor.auto.vod.player.setting.data.EpisodeSettingItem;
import com.cyvenor.auto.vod.player.setting.data.ISettingItem;
import com.cyvenor.auto.vod.player.setting.data.RadioSettingQualityItem;
import com.cyvenor.auto.vod.player.setting.data.SettingQualityItem;
import com.cyvenor.auto.vod.player.setting.data.SettingScaleItem;
import com.cyvenor.auto.vod.player.setting.data.SettingSkipItem;
import com.cyvenor.auto.vod.player.setting.data.SettingSpeedPlayItem;
import com.cyvenor.tv.sdk.playerframework.ui.model.QualityInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 设置项数据配置
 *
 */
public class VodSettingConfigManager {

    /**
     * 列表未ready标记
     */
    public static final int FILTER_TYPE_EPG = 0x01;
    /**
     * 画质未ready标记
     */
    public static final int FILTER_TYPE_SETTING = 0x02;
    /**
     * 其他未ready标记
     */
    public static final int FILTER_TYPE_OTHER_EPG = 0x04;

    /**
     * Maps an item's view type to a sort rank; a higher rank sorts earlier in getMenuData, and
     * null or unknown types get -1 and end up last.
     */
    private int getItemOrder(ISettingItem iSettingItem) {
        if (null == iSettingItem) {
            return -1;
        }

        switch (iSettingItem.getViewType()) {
            case 1001:
                return 4;
            case 1002:
                return 5;
            case 1003:
                return 3;
            case 1004:
                return 2;
            case 1005:
                return 1;
            case 1006:
                return 6;
            default:
                return -1;
        }
    }


    /**
     * 获取菜单列表
     */
    public List<ISettingItem> getMenuData(@NonNull VideoInfoDataModel models, @NonNull Context context, int filterType) {
        final List<ISettingItem> items = new ArrayList<>();

        // Filter bits are tested one by one, e.g. filterType 0x03 yields both the quality item and
        // the episode items.
        if ((filterType & FILTER_TYPE_SETTING) == FILTER_TYPE_SETTING) {
            // 画质
            items.add(new RadioSettingQualityItem(getQualities(models), context));
        }

        boolean isEpgFlag = (filterType & FILTER_TYPE_EPG) == FILTER_TYPE_EPG;
        // With only FILTER_TYPE_OTHER_EPG set the loop runs, but both cases need isEpgFlag, so no
        // episode item is added.
        boolean isEpg = isEpgFlag || (filterType & FILTER_TYPE_OTHER_EPG) == FILTER_TYPE_OTHER_EPG;
        if (isEpg) {
            final List<VideoInfoCategoryModel> vcms = models.getCategoryList();
            if (null != vcms && vcms.size() > 0) {
                for (VideoInfoCategoryModel vcm : vcms) {
                    switch (vcm.getDataType()) {
                        case 1:
                            if (isEpgFlag) {
                                // 多分集
                                final int itemType = vcm.getShowtype() == 2 ? 1002 : 1003;

                                // items.size() is taken before the add, so it is the index this
                                // item is inserted at, not its position after sorting.
                                final EpisodeSettingItem item = new EpisodeSettingItem(vcm, itemType, 0
                                        , models, 1, vcm.getShowtype(), items.size());
                                items.add(item);
                            }

                            break;
                        case 2:
                            // 分集
                            if (isEpgFlag) {
                                final EpisodeSettingItem item = new EpisodeSettingItem(vcm
                                        , 1003, 0
                                        , models, vcm.getDataType(), vcm.getShowtype(), items.size());
                                items.add(item);
                            }

                            break;
                        default:
                            break;
                    }
                }
            }
        }

        // Descending by rank, e.g. ranks 5, 3, 6 come out as 6, 5, 3; Collections.sort is stable,
        // so items of equal rank keep their insertion order.
        Collections.sort(items, new Comparator<ISettingItem>() {
            @Override
            public int compare(ISettingItem lhs, ISettingItem rhs) {
                return getItemOrder(rhs) - getItemOrder(lhs);
            }
        });
        return items;
    }

    /**
     * 获取码率列表
     */
    public List<SettingQualityItem> getQualities(@NonNull VideoInfoDataModel model) {
        final List<SettingQualityItem> items = new ArrayList<>();
        // Missing attach data or definitions give an empty list, not null.
        if (model.getAttach() == null || model.getAttach().getDefs() == null) {
            return items;
        }

        // A set of VIP definition types; a quality is marked VIP when its stream type is in it.
        final Set<Integer> vipDefs = new HashSet<>();
        if (model.getVipInfoOtt() != null && model.getVipInfoOtt().getVip_defs() != null) {
            vipDefs.addAll(model.getVipInfoOtt().getVip_defs());
        }

        final List<DefBean> defBeans = model.getAttach().getDefs();
        int size = defBeans.size();

        for (DefBean defItem : defBeans) {
            // A closed stream is skipped only while more than one definition is still counted:
            // with three definitions all closed, the first two are skipped and the third is kept.
            if (BitStreamController.isStreamClose(defItem.getType()) && size > 1) {
                --size;
                continue;
            }
            final QualityInfo qi = new QualityInfo(defItem.getType(), defItem.getName());
            qi.setVip(vipDefs.contains(qi.getStream()));
            final SettingQualityItem item = new SettingQualityItem(qi, true);
            items.add(item);
        }

        // Sorted by quality code with the highest first, e.g. 4, 2, 1; non-null items are placed
        // after null ones.
        Collections.sort(items, new Comparator<SettingQualityItem>() {
            @Override
            public int compare(SettingQualityItem o1, SettingQualityItem o2) {
                if (null != o1 && null != o2) {
                    return o2.getQualityCode() - o1.getQualityCode();
                } else if (null != o1) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });

        return items;
    }

    /**
     * 根据api鉴权数据给出清晰度列表
     * @param model api鉴权数据
     * @return 清晰度列表
     */
    public List<SettingQualityItem> getQualitiesByMppAuthData(@NonNull MppAuthDataModel model) {
        final List<SettingQualityItem> items = new ArrayList<>();
        // A null model or a null source list gives an empty list; null entries among the sources
        // are skipped.
        if (null != model && null != model.getVideoSources()) {
            for (MppAuthDataModel.VideoSourcesBean source : model.getVideoSources()) {
                if (null != source) {
                    final QualityInfo qi = new QualityInfo(
                            PreferenceStore.toQualityCode(source.getDefinition())
                            , source.getName());

                    // A source counts as VIP only when getNeedPay() returns exactly 1.
                    qi.setVip(1 == source.getNeedPay());
                    final SettingQualityItem item = new SettingQualityItem(qi, true);
                    items.add(item);
                }
            }

            // Same ordering as getQualities: highest quality code first.
            Collections.sort(items, new Comparator<SettingQualityItem>() {
                @Override
                public int compare(SettingQualityItem o1, SettingQualityItem o2) {
                    if (null != o1 && null != o2) {
                        return o2.getQualityCode() - o1.getQualityCode();
                    } else if (null != o1) {
                        return 1;
                    } else {
                        return -1;
                    }
                }
            });
        }


        return items;
    }

    /**
     * 获取跳片头尾列表
     */
    public List<SettingSkipItem> getSkipItems(@NonNull Context context) {
        // Two skip items are always returned, built with true and then false, in that order.
        final List<SettingSkipItem> items = new ArrayList<>();
        items.add(new SettingSkipItem(context, true));
        items.add(new SettingSkipItem(context, false));

        return items;
    }

    /**
     * 获取倍速列表
     */
    public static List<SettingSpeedPlayItem> getSpeedPlays() {
        final List<SettingSpeedPlayItem> items = new ArrayList<>();
        final List<Float> speeds = new ArrayList<>();
        for (Float speed : speeds) {
            items.add(new SettingSpeedPlayItem(speed));
        }
        return items;
    }

    /**
     * 获取调整比例列表
     */
    public List<SettingScaleItem> getAdjustTypes(@NonNull Context context) {
        // The items appear in the menu in this order: AdjustType 0, 2, 1, 3.
        final List<SettingScaleItem> data = new ArrayList<>();
        data.add(new SettingScaleItem(context, new AdjustType(0)));
        data.add(new SettingScaleItem(context, new AdjustType(2)));
        data.add(new SettingScaleItem(context, new AdjustType(1)));
        data.add(new SettingScaleItem(context, new AdjustType(3)));
        return data;
    }

    /**
     * 根据鉴权接口数据获取菜单列表，只获取支持的清晰度
     * @param model 鉴权数据
     * @return 只含画质的菜单列表
     */
    public List<ISettingItem> getMenuData(@NonNull MppAuthDataModel model, Context context) {
        // Auth data yields a single-item menu holding only the quality choices, with no filter
        // bits or sorting.
        final List<ISettingItem> items = new ArrayList<>();
        items.add(new RadioSettingQualityItem(getQualitiesByMppAuthData(model), context));
        return items;
    }
}
