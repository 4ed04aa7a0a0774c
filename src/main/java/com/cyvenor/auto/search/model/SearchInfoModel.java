/*
 * Holds one parsed search response as plain mutable fields: totalHits and hasMore counters, an rpt
 * string, channel ListItems, an order array, and lists of Famou and Coll entries, with nested
 * classes for each element shape. Every field is public and also has a getter and setter, so
 * callers may use either path. The nested classes are inner (non-static), so each instance needs
 * an enclosing instance to be created, for example outer.new ListItem(). The toString methods
 * chain into each other so that one log line shows the whole tree.
 */
package com.cyvenor.auto.search.model;

import java.util.Arrays;
import java.util.List;

public class SearchInfoModel {
    /**
     * Primitive int, so it reads 0 when the source never sets it; absence and a real zero look the
     * same.
     */
    public int totalHits;
    /**
     * Kept as an int, not a boolean; nothing in this class gives meaning to its values, so callers
     * must compare against whatever the producer sends.
     */
    public int hasMore;
    public String rpt;
    public List<ListItem> listItems;
    /**
     * The only array field; toString prints it through Arrays.toString so its contents show
     * instead of an identity hash, and a null array prints as "null".
     */
    public String[] order;
    public List<Famou> famous;
    public List<Coll> colls;
    /**
     * Typed as List<Coll>, so its elements have the Coll shape, not the nested Video shape; no
     * field in this class holds Video instances.
     */
    public List<Coll> videos;

    /**
     * Getters return the stored reference itself, so edits made through a returned list change
     * this model too.
     */
    public List<Coll> getColls() {
        return colls;
    }

    public List<Famou> getFamous() {
        return famous;
    }

    public int getHasMore() {
        return hasMore;
    }

    public List<ListItem> getListItems() {
        return listItems;
    }

    public String[] getOrder() {
        return order;
    }

    public String getRpt() {
        return rpt;
    }

    public int getTotalHits() {
        return totalHits;
    }

    public List<Coll> getVideos() {
        return videos;
    }

    public void setColls(List<Coll> colls) {
        this.colls = colls;
    }

    public void setFamous(List<Famou> famous) {
        this.famous = famous;
    }

    public void setHasMore(int hasMore) {
        this.hasMore = hasMore;
    }

    public void setListItems(List<ListItem> listItems) {
        this.listItems = listItems;
    }

    /**
     * Stores the caller's array without copying, so later writes to that array show up here.
     */
    public void setOrder(String[] order) {
        this.order = order;
    }

    public void setRpt(String rpt) {
        this.rpt = rpt;
    }

    public void setTotalHits(int totalHits) {
        this.totalHits = totalHits;
    }

    public void setVideos(List<Coll> videos) {
        this.videos = videos;
    }

    @Override
    public String toString() {
        // Lists print through their elements' toString, so nested entries appear expanded; a null
        // list prints as "null".
        return "SearchInfoModel{" +
                "totalHits=" + totalHits +
                ", hasMore=" + hasMore +
                ", rpt='" + rpt + '\'' +
                ", listItems=" + listItems +
                ", order=" + Arrays.toString(order) +
                ", famous=" + famous +
                ", colls=" + colls +
                ", videos=" + videos +
                '}';
    }

    /**
     * One name/value pair; as an inner class it can only be created from a SearchInfoModel
     * instance.
     */
    public class ListItem {
        public String name;
        public String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setValue(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            // The label is "ListItems", not the class name, so search logs for that text.
            return "ListItems{" +
                    "name='" + name + '\'' +
                    ", value='" + value + '\'' +
                    '}';
        }
    }

    /**
     * Five string fields, all null until set; inner class, so it needs an enclosing
     * SearchInfoModel to be created.
     */
    public class Famou {
        public String img;
        public String name;
        public String id;
        public String livestatus;
        public String rpt;

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getLivestatus() {
            return livestatus;
        }

        public String getName() {
            return name;
        }

        public String getRpt() {
            return rpt;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setLivestatus(String livestatus) {
            this.livestatus = livestatus;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRpt(String rpt) {
            this.rpt = rpt;
        }

        @Override
        public String toString() {
            // Labelled "Famous" in log output rather than the class name.
            return "Famous{" +
                    "img='" + img + '\'' +
                    ", name='" + name + '\'' +
                    ", id='" + id + '\'' +
                    ", livestatus='" + livestatus + '\'' +
                    ", rpt='" + rpt + '\'' +
                    '}';
        }
    }


    /**
     * Shape shared by the colls and videos lists; the nested RightTopCorner is an object while
     * rightBottomCorner is a plain string.
     */
    public class Coll {
        public String img;
        public String name;
        public String scoreRule;
        /**
         * Primitive int, 0 when unset.
         */
        public int dataType;
        /**
         * Null until set; toString then prints "null" for it.
         */
        public RightTopCorner rightTopCorner;
        public String rightBottomCorner;
        public String rpt;
        public String clipId;
        public String partId;
        public String plId;

        public String getClipId() {
            return clipId;
        }

        public int getDataType() {
            return dataType;
        }

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public String getPartId() {
            return partId;
        }

        public String getPlId() {
            return plId;
        }

        public String getRightBottomCorner() {
            return rightBottomCorner;
        }

        public RightTopCorner getRightTopCorner() {
            return rightTopCorner;
        }

        public String getRpt() {
            return rpt;
        }

        public String getScoreRule() {
            return scoreRule;
        }

        public void setClipId(String clipId) {
            this.clipId = clipId;
        }

        public void setDataType(int dataType) {
            this.dataType = dataType;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPartId(String partId) {
            this.partId = partId;
        }

        public void setPlId(String plId) {
            this.plId = plId;
        }

        public void setRightBottomCorner(String rightBottomCorner) {
            this.rightBottomCorner = rightBottomCorner;
        }

        public void setRightTopCorner(RightTopCorner rightTopCorner) {
            this.rightTopCorner = rightTopCorner;
        }

        public void setRpt(String rpt) {
            this.rpt = rpt;
        }

        public void setScoreRule(String scoreRule) {
            this.scoreRule = scoreRule;
        }

        @Override
        public String toString() {
            // Prints clipId but not partId or plId, so two entries that differ only in those look
            // identical in logs.
            return "Coll{" +
                    "dataType=" + dataType +
                    ", img='" + img + '\'' +
                    ", name='" + name + '\'' +
                    ", scoreRule='" + scoreRule + '\'' +
                    ", rightTopCorner=" + rightTopCorner +
                    ", rightBottomCorner='" + rightBottomCorner + '\'' +
                    ", rpt='" + rpt + '\'' +
                    ", clipId='" + clipId + '\'' +
                    '}';
        }

        /**
         * Inner class of Coll, so creating one needs a Coll instance, as in coll.new
         * RightTopCorner().
         */
        public class RightTopCorner {
            public String color;
            public String text;

            public String getColor() {
                return color;
            }

            public String getText() {
                return text;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public void setText(String text) {
                this.text = text;
            }

            @Override
            public String toString() {
                return "RightTopCorner{" +
                        "color='" + color + '\'' +
                        ", text='" + text + '\'' +
                        '}';
            }
        }
    }

    /**
     * Pairs an id and a count with display fields like Coll's; as an inner class it also needs an
     * enclosing SearchInfoModel to be created.
     */
    public class Video {
        public int dataType;
        public String img;
        public String id;
        public String name;
        public int count;
        public String rightBottomCorner;
        public String rpt;

        public int getCount() {
            return count;
        }

        public int getDataType() {
            return dataType;
        }

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public String getRightBottomCorner() {
            return rightBottomCorner;
        }

        public String getRpt() {
            return rpt;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setDataType(int dataType) {
            this.dataType = dataType;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRightBottomCorner(String rightBottomCorner) {
            this.rightBottomCorner = rightBottomCorner;
        }

        public void setRpt(String rpt) {
            this.rpt = rpt;
        }

        @Override
        public String toString() {
            // Unlike Coll, this toString includes every field.
            return "Video{" +
                    "dataType=" + dataType +
                    ", img='" + img + '\'' +
                    ", id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", count=" + count +
                    ", rightBottomCorner='" + rightBottomCorner + '\'' +
                    ", rpt='" + rpt + '\'' +
                    '}';
        }
    }
}
