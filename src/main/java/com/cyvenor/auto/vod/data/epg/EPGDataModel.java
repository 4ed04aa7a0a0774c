/*
 * Keeps the items of one EPG list across paged loads. The constructor sizes a slot array from the
 * first page and fills it; each later page passed to insertData is merged into the first model's
 * list by video id, sorted by play index, and copied back into the slots, growing the array when
 * needed. While filling, it also seeds PlayingCache with the item whose video id matches the
 * cached part id when nothing is playing yet. Readers such as getItems and findItemWithPartId only
 * scan the slot array.
 */
package com.cyvenor.auto.vod.data.epg;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import app.text.TextBuilder;
import app.util3.Logger;
import app.util3.StringUtils2;

import com.cyvenor.auto.vod.player.PlayingCache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EPGDataModel {
    public static final String TAG = "EPGDataModel";

    /**
     * Slots sized at construction; grown only when the merged pages hold more items.
     */
    public IVodEpgBaseItem[] mEPGItems;

    /**
     * The first model passed to the constructor; later pages are merged into its list rather than
     * replacing it.
     */
    public BaseEpgModel mEPGModel;

    public String mTitle;

    /**
     * Page number of the model last passed to insertData, set even when that page is not merged.
     */
    public int mLastLoadPageNum;

    /**
     * Returns without changes when the current model is missing, the new page is empty, or both
     * report the same page number, so reloading the current page does nothing. Trace: current
     * A(play 0), B(1) with new B'(1), C(2) gives A, B', C.
     */
    private void addList(BaseEpgModel curModel, BaseEpgModel newModel) {
        if (curModel == null) {
            Logger.error(TAG, "addList failed curModel is null");
            return;
        }

        if (newModel == null || newModel.getDataList() == null || newModel.getDataList().size() <= 0) {
            Logger.error(TAG, "addList failed list is null");
            return;
        }

        int curPageNo = curModel.getPageNo();
        int newPageNo = newModel.getPageNo();
        List<IVodEpgBaseItem> curList = curModel.getDataList();
        List<IVodEpgBaseItem> newList = newModel.getDataList();

        if (curList == null) {
            curList = new ArrayList<>();
        }
        if (newList == null) {
            newList = new ArrayList<>();
        }

        Logger.debug(TAG, TextBuilder.build("addList curPageNo : ").append(curPageNo)
                .append(", newPageNo = ").append(newPageNo)
                .append(", curList size = ").append(curList.size())
                .append(", newList size = ").append(newList.size())
                .toString());

        if (curPageNo == newPageNo) {
            return;
        }
        // items with the same video id are replaced by the newer page's items
        Map<String, IVodEpgBaseItem> map = new HashMap<>();
        for (IVodEpgBaseItem originModel : curList) {
            map.put(originModel.getVideoId(), originModel);
        }
        for (IVodEpgBaseItem model : newList) {
            map.put(model.getVideoId(), model);
        }

        List<IVodEpgBaseItem> resultList = new ArrayList<>(map.values());
        // Ascending play index; if exactly one side is null, the null item sorts first.
        Collections.sort(resultList, new Comparator<IVodEpgBaseItem>() {
            @Override
            public int compare(IVodEpgBaseItem o1, IVodEpgBaseItem o2) {
                if (o1 != null && o2 != null) {
                    return o1.getPlayIndex() - o2.getPlayIndex();
                }
                return o1 != null ? 1 : -1;
            }
        });
        curModel.setDataList(resultList);
    }

    public EPGDataModel(@NonNull BaseEpgModel model, String title) {
        int indexMax = model.getTotalSize();
        model.getPageSize();

        if (model.getDataList() != null) {
            int newTotalSize = model.getDataList().size();
            indexMax = Math.max(indexMax, newTotalSize);
        }

        // Size is the larger of getTotalSize and the list size, so the array covers at least the
        // first page.
        mEPGItems = new IVodEpgBaseItem[indexMax];

        // mEPGModel must be set before insertData, which reads its list; since it is the same
        // object passed in, insertData skips the merge.
        mEPGModel = model;
        mTitle = title;

        insertData(model);
    }

    @Nullable
    public IVodEpgBaseItem findItemWithPartId(@NonNull String vid) {
        if (mEPGItems != null) {
            for (IVodEpgBaseItem item : mEPGItems) {
                if (item != null && TextUtils.equals(vid, item.getVideoId())) {
                    return item;
                }
            }
        }
        return null;
    }

    public BaseEpgModel getBaseEpgModel() {
        return mEPGModel;
    }

    public int getExtraSize() {
        return mEPGModel != null ? mEPGModel.getExtraCount() : 0;
    }

    /**
     * Returns every non-null slot in array order when start is below the slot count, and an empty
     * list otherwise.
     */
    public List<IVodEpgBaseItem> getItems(int start, int end) {

        List<IVodEpgBaseItem> items = new ArrayList<IVodEpgBaseItem>();

        if (start < mEPGItems.length) {
            for (int i = 0; i < mEPGItems.length; i++) {
                IVodEpgBaseItem temp = mEPGItems[i];

                if (temp != null) {
                    items.add(temp);
                }
            }
        }
        return items;
    }

    public int getLastLoadPageNum() {
        return mLastLoadPageNum;
    }

    public int getPlayOrder() {
        return mEPGModel != null ? mEPGModel.getPlayerOrder() : -1;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getTotalSize() {
        return mEPGModel != null ? mEPGModel.getTotalSize() : 0;
    }

    public void insertData(@NonNull BaseEpgModel model) {
        mLastLoadPageNum = model.getPageNo();
        if (mEPGModel != model) {
            addList(mEPGModel, model);
        }

        // Slots are filled from the merged list, so earlier pages keep their items.
        List<IVodEpgBaseItem> pageData = mEPGModel.getDataList();
        // The array only grows: e.g. 10 slots and 15 merged items become 15 slots, while a shorter
        // merged list leaves the slots past its end holding their earlier items.
        if (pageData != null && pageData.size() > mEPGItems.length) {
            mEPGItems = Arrays.copyOf(mEPGItems, pageData.size());
        }
        IVodEpgBaseItem playingItem = PlayingCache.Inst.getPlayingItem();
        String initVid = PlayingCache.Inst.getPartId();
        // Seeding applies only when no item is playing yet and a part id is cached.
        boolean needInit = playingItem == null && !StringUtils2.isEmpty(initVid);

        // Copies the merged list from index 0 in play-index order.
        for (int i = 0; i < mEPGItems.length; i++) {
            if (pageData != null && pageData.size() > i) {
                IVodEpgBaseItem item = pageData.get(i);
                mEPGItems[i] = item;
                // Matches by video id, the same key findItemWithPartId uses.
                if (needInit && TextUtils.equals(item.getVideoId(), initVid)) {
                    PlayingCache.Inst.initPlayingItem(item);
                }
            }
        }
    }

    public boolean isPageLoaded(int pageNum) {
        return true;
    }

    @Override
    public String toString() {
        return TextBuilder.build("EPGDataModel")
                .append("{mTitle='")
                .append(mTitle)
                .append('\'')
                .append('}')
                .toString();
    }

}
