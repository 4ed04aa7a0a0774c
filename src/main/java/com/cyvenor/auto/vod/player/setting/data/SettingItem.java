/*
 * A plain setting entry that keeps its name, view type and selected child position in fields.
 * onChildSelected overwrites the position, and getSelectedChildPosition returns it unchanged.
 */
package com.cyvenor.auto.vod.player.setting.data;

public class SettingItem implements ISettingItem {
    public int viewType, selectedChild;
    public String name;

    public SettingItem(String name, @SettingViewTypes.ViewType int type, int childIndex) {
        this.name = name;
        this.viewType = type;
        this.selectedChild = childIndex;
    }

    @Override
    public int getViewType() {
        return viewType;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void onChildSelected(int childIndex) {
        selectedChild = childIndex;
    }

    @Override
    public int getSelectedChildPosition() {
        return selectedChild;
    }
}
