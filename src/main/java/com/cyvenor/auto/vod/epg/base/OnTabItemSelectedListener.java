package com.cyvenor.auto.vod.epg.base;

/**
 * Reports which tab sits in the center and whether that item is still on screen.
 */
public interface OnTabItemSelectedListener {

    /**
     *  @param index  center_tab_selected
      * @param exist   true:存在选中item；false:已滚出visible，不可见
     */
    void onItemSelect(int index,boolean exist);

}
