/*
 * Holds one first-level group: its id, name and image type, plus a list of StyleType entries that
 * each offer TypeItem choices. SortInfoBean keeps a list of these groups. The fields are public,
 * so the getters and setters are optional ways in, and they neither check values nor copy the
 * list.
 */
package com.cyvenor.auto.pianku.bean;

import java.util.List;

public class ChannelType {

    public String fstlvlId;
    public String fstlvlName;
    public String imgType;
    public List<StyleType> items;

    public String getFstlvlId() {
        return fstlvlId;
    }

    public String getFstlvlName() {
        return fstlvlName;
    }

    public String getImgType() {
        return imgType;
    }

    public List<StyleType> getItems() {
        return items;
    }

    public void setFstlvlId(String fstlvlId) {
        this.fstlvlId = fstlvlId;
    }

    public void setFstlvlName(String fstlvlName) {
        this.fstlvlName = fstlvlName;
    }

    public void setImgType(String imgType) {
        this.imgType = imgType;
    }

    public void setItems(List<StyleType> items) {
        this.items = items;
    }

    @Override
    public String toString() {
        // Printing items calls each StyleType's toString, which prints its TypeItems in turn, so
        // the text covers the whole nested tree; a null list prints as null.
        return "ChannelType{" +
                "fstlvlId='" + fstlvlId + '\'' +
                ", fstlvlName='" + fstlvlName + '\'' +
                ", imgType='" + imgType + '\'' +
                ", items=" + items +
                '}';
    }

}
