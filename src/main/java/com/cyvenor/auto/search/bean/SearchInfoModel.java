/*
 * Models one search result response as a plain data holder with public fields and matching getters
 * and setters. The outer object carries paging figures and four lists: list items, famous entries,
 * and two lists of Coll, one under colls and one under videos. The nested classes are inner, not
 * static, so each instance needs an enclosing SearchInfoModel, and RightTopCorner in turn needs an
 * enclosing Coll. Each toString prints its own fields for logging. The contract passes the list
 * items on to getChannelInfo to build the channel bar.
 */
package com.cyvenor.auto.search.bean;

import java.util.Arrays;
import java.util.List;

/**
 * 搜索信息类
 */
public class SearchInfoModel {
    /**
     * Total match count as an int; nothing here checks it against the sizes of the lists.
     */
    public int totalHits;
    /**
     * Kept as an int rather than a boolean, so callers decide which values mean more pages remain;
     * no value is checked here.
     */
    public int hasMore;
    /**
     * Opaque string stored unchanged; Video, Coll and Famou each carry their own rpt field as
     * well.
     */
    public String rpt;
    /**
     * Name and value pairs; the contract hands this list to getChannelInfo to build the channel
     * bar data.
     */
    public List<ListItem> listItems;
    /**
     * Section order as strings; toString prints it through Arrays.toString because a Java array's
     * own toString shows only its type and hash.
     */
    public String[] order;
    public List<Famou> famous;// 明星
    public List<Coll> colls;// 视频
    /**
     * Holds Coll entries, the same element type as colls, not the nested Video class.
     */
    public List<Coll> videos;

    /**
     * Getters and setters hand back and store the list reference itself without copying, so a
     * caller that edits a returned list changes this object.
     */
    public List<Coll> getColls() {
        return colls;
    }

    public void setColls(List<Coll> colls) {
        this.colls = colls;
    }

    public List<Famou> getFamous() {
        return famous;
    }

    public void setFamous(List<Famou> famous) {
        this.famous = famous;
    }

    public int getHasMore() {
        return hasMore;
    }

    public void setHasMore(int hasMore) {
        this.hasMore = hasMore;
    }

    public List<ListItem> getListItems() {
        return listItems;
    }

    public void setListItems(List<ListItem> listItems) {
        this.listItems = listItems;
    }

    public String[] getOrder() {
        return order;
    }

    public void setOrder(String[] order) {
        this.order = order;
    }

    public String getRpt() {
        return rpt;
    }

    public void setRpt(String rpt) {
        this.rpt = rpt;
    }

    public int getTotalHits() {
        return totalHits;
    }

    public void setTotalHits(int totalHits) {
        this.totalHits = totalHits;
    }

    public List<Coll> getVideos() {
        return videos;
    }

    public void setVideos(List<Coll> videos) {
        this.videos = videos;
    }

    @Override
    public String toString() {
        // Nested lists print through each element's own toString, so one call dumps the whole
        // tree; a null list prints as null.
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
     * Flat record for one tile: type code, image, id, name, count, bottom-right label and rpt
     * string.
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

        public void setCount(int count) {
            this.count = count;
        }

        public int getDataType() {
            return dataType;
        }

        public void setDataType(int dataType) {
            this.dataType = dataType;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRightBottomCorner() {
            return rightBottomCorner;
        }

        public void setRightBottomCorner(String rightBottomCorner) {
            this.rightBottomCorner = rightBottomCorner;
        }

        public String getRpt() {
            return rpt;
        }

        public void setRpt(String rpt) {
            this.rpt = rpt;
        }

        @Override
        public String toString() {
            // Includes every field of Video, in declaration order.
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

    /**
     * Entry type shared by colls and videos; besides display text it carries three id strings
     * (partId, plId, clipId) and a nested corner badge object.
     */
    public class Coll {
        /**
         * Integer type code; this class assigns no meaning to its values.
         */
        public int dataType;
        public String img;
        public String name;
        public String partId;
        public String plId;
        public String clipId;
        public String scoreRule;
        /**
         * Inner-class instance, so it can only be created through an existing Coll.
         */
        public RightTopCorner rightTopCorner;
        public String rightBottomCorner;
        public String rpt;

        public String getScoreRule() {
            return scoreRule;
        }

        public void setScoreRule(String scoreRule) {
            this.scoreRule = scoreRule;
        }

        public String getClipId() {
            return clipId;
        }

        public void setClipId(String clipId) {
            this.clipId = clipId;
        }

        public int getDataType() {
            return dataType;
        }

        public void setDataType(int dataType) {
            this.dataType = dataType;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPartId() {
            return partId;
        }

        public void setPartId(String partId) {
            this.partId = partId;
        }

        public String getPlId() {
            return plId;
        }

        public void setPlId(String plId) {
            this.plId = plId;
        }

        public String getRightBottomCorner() {
            return rightBottomCorner;
        }

        public void setRightBottomCorner(String rightBottomCorner) {
            this.rightBottomCorner = rightBottomCorner;
        }

        public String getRpt() {
            return rpt;
        }

        public void setRpt(String rpt) {
            this.rpt = rpt;
        }

        public RightTopCorner getRightTopCorner() {
            return rightTopCorner;
        }

        public void setRightTopCorner(RightTopCorner rightTopCorner) {
            this.rightTopCorner = rightTopCorner;
        }

        @Override
        public String toString() {
            // Prints clipId but leaves out partId and plId, so those two never appear in log
            // output.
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
         * Corner badge made of a color string and a text; the color format is not parsed or
         * checked here.
         */
        public class RightTopCorner {
            public String color;
            public String text;

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            @Override
            public String toString() {
                // Appears inside Coll's output through the rightTopCorner field.
                return "RightTopCorner{" +
                        "color='" + color + '\'' +
                        ", text='" + text + '\'' +
                        '}';
            }
        }
    }

    /**
     * One entry of the famous list; livestatus is kept as a String, not a flag.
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

        public void setId(String id) {
            this.id = id;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getLivestatus() {
            return livestatus;
        }

        public void setLivestatus(String livestatus) {
            this.livestatus = livestatus;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRpt() {
            return rpt;
        }

        public void setRpt(String rpt) {
            this.rpt = rpt;
        }

        @Override
        public String toString() {
            // The printed label is Famous, not the class name Famou, which matters when searching
            // logs.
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
     * Plain name and value pair; the contract's getChannelInfo takes a list of these to derive the
     * channel bar.
     */
    public class ListItem {
        public String name;
        public String value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            // The label is ListItems, plural, though each call prints a single pair.
            return "ListItems{" +
                    "name='" + name + '\'' +
                    ", value='" + value + '\'' +
                    '}';
        }
    }
}
