package com.cyvenor.auto.search.bean;

/**
 * One channel tab of the search results: its title, the type value sent back as ty, and whether it is selected.
 */
public class ChannelTypeModel {
    public String title;
    public String type;
    /**
     * Starts false. Setting one tab changes no other tab.
     */
    public boolean select;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
