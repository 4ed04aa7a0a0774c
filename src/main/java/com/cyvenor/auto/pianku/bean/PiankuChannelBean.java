/*
 * Describes a channel by id and name, with a list of Tag entries that each hold an id, a name, a
 * description, image fields and a select flag. Tag is a non-static inner class, so each Tag
 * belongs to a PiankuChannelBean instance and must be built through one. No method does more than
 * read or write a single field, and tags stays null until set.
 */
package com.cyvenor.auto.pianku.bean;

import java.util.List;

public class PiankuChannelBean {

    public String channelId;
    public String channelName;
    public List<Tag> tags;

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    /**
     * Outside this class, a Tag is created in the form channel.new Tag().
     */
    public class Tag {

        public String description;
        public String imgType;
        public String tagId;
        public String tagImg;
        public String tagName;
        public String tagPic;
        /**
         * Primitive boolean, so a new Tag starts unselected (false); here the field and the
         * isSelect/setSelect pair use the name select, while TypeItem names its field isSelect.
         */
        public boolean select;

        public String getDescription() {
            return description;
        }

        public String getImgType() {
            return imgType;
        }

        public String getTagId() {
            return tagId;
        }

        public String getTagImg() {
            return tagImg;
        }

        public String getTagName() {
            return tagName;
        }

        public String getTagPic() {
            return tagPic;
        }

        public boolean isSelect() {
            return select;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setImgType(String imgType) {
            this.imgType = imgType;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public void setTagId(String tagId) {
            this.tagId = tagId;
        }

        public void setTagImg(String tagImg) {
            this.tagImg = tagImg;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public void setTagPic(String tagPic) {
            this.tagPic = tagPic;
        }
    }
}
