/*
 * Carries one result page: a template string, a total hit count and a list of HitDocs. Each
 * HitDocs describes one item through ids, images, titles, play and update details, and an optional
 * RightCorner label. HitDocs is an inner class of PiankuBean and RightCorner is an inner class of
 * HitDocs, and neither is static. Each instance is therefore tied to an enclosing instance, and
 * creating one from outside needs that outer object. Every field is public and every accessor
 * plainly reads or writes one field, so nothing is validated or given a default.
 */
package com.cyvenor.auto.pianku.bean;

import java.util.List;

public class PiankuBean {

    public String template;
    /**
     * Nothing here ties this count to hitDocs.size(); it is set on its own and stays 0 until set.
     */
    public int totalHits;
    /**
     * Stays null until setHitDocs is called, so code that iterates it must check for null.
     */
    public List<HitDocs> hitDocs;

    public List<HitDocs> getHitDocs() {
        return hitDocs;
    }

    public String getTemplate() {
        return template;
    }

    public int getTotalHits() {
        return totalHits;
    }

    public void setHitDocs(List<HitDocs> hitDocs) {
        this.hitDocs = hitDocs;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public void setTotalHits(int totalHits) {
        this.totalHits = totalHits;
    }

    /**
     * Non-static inner class, so building one needs an enclosing PiankuBean, written as outer.new
     * HitDocs().
     */
    public class HitDocs {

        public String abilitySet;
        public String assetSource;
        public String clipId;
        public String fstlvlId;
        /**
         * hasIntact, playRight and views are kept as text rather than boolean or number, so any
         * parsing is up to the reader.
         */
        public String hasIntact;
        public String ic;
        public String img;
        public String imgV;
        public String partId;
        public String playPartId;
        public String playRight;
        /**
         * Null unless set; its type is itself a non-static inner class, so a RightCorner can only
         * be created through a HitDocs instance.
         */
        public RightCorner rightCorner;
        /**
         * Stored as a plain string, and no date parsing happens in this class.
         */
        public String se_updateTime;
        public String subtitle;
        public String title;
        public String updateInfo;
        public String views;

        public String getAbilitySet() {
            return abilitySet;
        }

        public String getAssetSource() {
            return assetSource;
        }

        public String getClipId() {
            return clipId;
        }

        public String getFstlvlId() {
            return fstlvlId;
        }

        public String getHasIntact() {
            return hasIntact;
        }

        public String getIc() {
            return ic;
        }

        public String getImg() {
            return img;
        }

        public String getImgV() {
            return imgV;
        }

        public String getPartId() {
            return partId;
        }

        public String getPlayPartId() {
            return playPartId;
        }

        public String getPlayRight() {
            return playRight;
        }

        public RightCorner getRightCorner() {
            return rightCorner;
        }

        public String getSe_updateTime() {
            return se_updateTime;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getTitle() {
            return title;
        }

        public String getUpdateInfo() {
            return updateInfo;
        }

        public String getViews() {
            return views;
        }

        public void setAbilitySet(String abilitySet) {
            this.abilitySet = abilitySet;
        }

        public void setAssetSource(String assetSource) {
            this.assetSource = assetSource;
        }

        public void setClipId(String clipId) {
            this.clipId = clipId;
        }

        public void setFstlvlId(String fstlvlId) {
            this.fstlvlId = fstlvlId;
        }

        public void setHasIntact(String hasIntact) {
            this.hasIntact = hasIntact;
        }

        public void setIc(String ic) {
            this.ic = ic;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setImgV(String imgV) {
            this.imgV = imgV;
        }

        public void setPartId(String partId) {
            this.partId = partId;
        }

        public void setPlayPartId(String playPartId) {
            this.playPartId = playPartId;
        }

        public void setPlayRight(String playRight) {
            this.playRight = playRight;
        }

        public void setRightCorner(RightCorner rightCorner) {
            this.rightCorner = rightCorner;
        }

        public void setSe_updateTime(String se_updateTime) {
            this.se_updateTime = se_updateTime;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUpdateInfo(String updateInfo) {
            this.updateInfo = updateInfo;
        }

        public void setViews(String views) {
            this.views = views;
        }

        /**
         * Two-string label, color and text, attached to a HitDocs through its rightCorner field.
         */
        public class RightCorner {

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
        }
    }
}
