/*
 * Extends BaseJumpParams with a vid string and a list of Category entries, both null until set.
 */
package com.cyvenor.auto.local_miscellaneous.jump.model;

import java.util.List;

public class EpgJumpParams extends BaseJumpParams {
    public String vid;
    public List<Category> mCategoryList;

    public List<Category> getCategoryList() {
        return mCategoryList;
    }

    public String getVid() {
        return vid;
    }

    /**
     * Keeps the list object passed in rather than a copy, so later changes to that list show
     * through here.
     */
    public void setCategoryList(List<Category> categoryList) {
        mCategoryList = categoryList;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    /**
     * Holds two int codes that start at 0; nothing in this class restricts their values.
     */
    public static class Category {
        public int dataType;
        public int showType;

        public int getDataType() {
            return dataType;
        }

        public int getShowType() {
            return showType;
        }

        public void setDataType(int dataType) {
            this.dataType = dataType;
        }

        public void setShowType(int showType) {
            this.showType = showType;
        }
    }
}
