/*
 * Item shown in an EPG list: adds display fields and ordering indexes to the media ids and
 * exposure data it inherits.
 */
package com.cyvenor.auto.vod.data.epg;

import com.cyvenor.auto.vod.data.base.IExposureItemData;
import com.cyvenor.auto.vod.data.base.IMediaBaseItem;

public interface IVodEpgBaseItem extends IMediaBaseItem,IExposureItemData {

    String getCornerColor();

    String getCornerFont();

    int getDataType();

    String getDesc();

    String getImage();

    int getIndex();

    @Override
    String getName();

    /**
     * EPGDataModel sorts merged pages by this value in ascending order.
     */
    int getPlayIndex();

    int getPlayerOrder();

    String getTitle();

    int getType();

    void setDataType(int dataType);

    void setIndex(int index);

    void setPlayIndex(int position);

    void setPlayerOrder(int playerOrder);
}
