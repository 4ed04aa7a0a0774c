/*
 * Describes one filter dimension: its eName key, an id, display names and the TypeItem options
 * under it. PiankuKeyBean.setValue reads eName to pick which of its fields gets the tag id of the
 * chosen option. eName must therefore equal one of that method's case labels for a choice to be
 * stored.
 */
package com.cyvenor.auto.pianku.bean;

import java.util.List;

public class StyleType {

    public String eName;
    public String typeId;
    public String typeName;
    public String subName;
    public List<TypeItem> items;

    public List<TypeItem> getItems() {
        return items;
    }

    public String getSubName() {
        return subName;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    /**
     * setValue compares this with exact, case-sensitive String matching, and a null value there
     * throws NullPointerException.
     */
    public String geteName() {
        return eName;
    }


    public void setItems(List<TypeItem> items) {
        this.items = items;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void seteName(String eName) {
        this.eName = eName;
    }

    @Override
    public String toString() {
        return "StyleType{" +
                "eName='" + eName + '\'' +
                ", typeId='" + typeId + '\'' +
                ", typeName='" + typeName + '\'' +
                ", subName='" + subName + '\'' +
                ", items=" + items +
                '}';
    }


}
