/*
 * Groups a channel's id and name with two lists. items holds ChannelType groups, each carrying its
 * own StyleType list, and listItems holds StyleType entries directly at channel level. The two
 * lists are set separately and either may be null. toString prints the whole nested structure
 * through each element's own toString.
 */
package com.cyvenor.auto.pianku.bean;

import java.util.List;

public class SortInfoBean {

    public String channelId;
    public String channelName;
    public List<ChannelType> items;
    public List<StyleType> listItems;

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public List<ChannelType> getItems() {
        return items;
    }

    public List<StyleType> getListItems() {
        return listItems;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setItems(List<ChannelType> items) {
        this.items = items;
    }

    public void setListItems(List<StyleType> listItems) {
        this.listItems = listItems;
    }

    @Override
    public String toString() {
        return "SortInfoBean{" +
                "channelId='" + channelId + '\'' +
                ", channelName='" + channelName + '\'' +
                ", items=" + items +
                ", listItems=" + listItems +
                '}';
    }
}
