/*
 * Collects the filter choices made so far, one string per dimension such as kind, area, year or
 * sort, each holding a tag id. setValue links this bean to the choice lists: given a StyleType and
 * an index into its items, it copies that TypeItem's tag id into the field whose name matches the
 * StyleType's eName. Fields start null and keep their last value until overwritten.
 */
package com.cyvenor.auto.pianku.bean;

import java.util.List;

public class PiankuKeyBean {

    public String kind;
    public String sort;
    public String chargeInfo;
    public String musicStyle;
    public String year;
    public String edition;
    public String fitAge;
    public String area;
    public String fstlvlId;

    public String getArea() {
        return area;
    }

    public String getChargeInfo() {
        return chargeInfo;
    }

    public String getEdition() {
        return edition;
    }

    public String getFitAge() {
        return fitAge;
    }

    public String getFstlvlId() {
        return fstlvlId;
    }

    public String getKind() {
        return kind;
    }

    public String getMusicStyle() {
        return musicStyle;
    }

    public String getSort() {
        return sort;
    }

    public String getYear() {
        return year;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setChargeInfo(String chargeInfo) {
        this.chargeInfo = chargeInfo;
    }

    public void setEdition(String edition) {
        this.edition = edition;
    }

    public void setFitAge(String fitAge) {
        this.fitAge = fitAge;
    }

    public void setFstlvlId(String fstlvlId) {
        this.fstlvlId = fstlvlId;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public void setMusicStyle(String musicStyle) {
        this.musicStyle = musicStyle;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    // Stores the tag id of the chosen item in the field named by the style's eName.
    public void setValue(StyleType bean, int position) {
        // A null style leaves every field untouched.
        if (bean == null) {
            return;
        }
        List<TypeItem> typeItems = bean.getItems();
        // A null or empty item list also changes nothing; position is not checked against the
        // list, so an index outside 0..size-1 makes get throw IndexOutOfBoundsException.
        if (typeItems != null && typeItems.size() > 0) {
            TypeItem item = typeItems.get(position);
            // A null element at that index is skipped.
            if (item != null) {
                // Switching on a String throws NullPointerException when eName is null, and an
                // eName that matches no case changes no field. Example: eName "year" with position
                // 2 copies items.get(2).getTagId() into year and leaves the other fields as they
                // were.
                switch (bean.geteName()) {
                    case "kind":
                        setKind(item.getTagId());
                        break;
                    case "area":
                        setArea(item.getTagId());
                        break;
                    case "chargeInfo":
                        setChargeInfo(item.getTagId());
                        break;
                    case "edition":
                        setEdition(item.getTagId());
                        break;
                    case "fitAge":
                        setFitAge(item.getTagId());
                        break;
                    case "fstlvlId":
                        setFstlvlId(item.getTagId());
                        break;
                    case "musicStyle":
                        setMusicStyle(item.getTagId());
                        break;
                    case "sort":
                        setSort(item.getTagId());
                        break;
                    case "year":
                        setYear(item.getTagId());
                        break;
                }
            }
        }

    }

    public void setYear(String year) {
        this.year = year;
    }
}
