/*
 * Represents one selectable option within a StyleType: a tag id, a display name, a link and a
 * selection flag; its tag id is the value that PiankuKeyBean.setValue copies into the key bean.
 */
package com.cyvenor.auto.pianku.bean;

public class TypeItem {

    public String link;
    public String tagId;
    public String tagName;
    /**
     * Starts false; the getter isSelect() and the setter setSelect both work on this field even
     * though the field's own name already carries the is prefix.
     */
    public boolean isSelect;

    public String getLink() {
        return link;
    }

    public String getTagId() {
        return tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    @Override
    public String toString() {
        return "TypeItem{" +
                "link='" + link + '\'' +
                ", tagId='" + tagId + '\'' +
                ", tagName='" + tagName + '\'' +
                ", isSelect=" + isSelect +
                '}';
    }
}
