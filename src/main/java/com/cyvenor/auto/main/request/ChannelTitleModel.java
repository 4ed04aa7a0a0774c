/*
 * Holds the channel tab list for the channel title request: a list of MainChannels entries, each
 * with a title, an id string and an active flag that can be toggled after loading.
 */
package com.cyvenor.auto.main.request;

import java.io.Serializable;
import java.util.List;

public class ChannelTitleModel {

    public List<MainChannels> mainChannels;

    public List<MainChannels> getMainChannels() {
        return mainChannels;
    }

    public void setMainChannels(List<MainChannels> mainChannels) {
        this.mainChannels = mainChannels;
    }

    @Override
    public String toString() {
        return "ChannelTabsModel{" +
                "mainChannels=" + mainChannels +
                '}';
    }


    /**
     * Only this entry type implements Serializable, so a single channel entry can be passed where
     * a Serializable value is needed, while the outer model cannot.
     */
    public static class MainChannels implements Serializable {
        public String title;
        public String vclassId;
        public boolean mActived;

        public String getTitle() {
            return title;
        }

        public String getVclassId() {
            return vclassId;
        }

        public boolean isActived() {
            return mActived;
        }

        /**
         * The parameter is named focused, but it sets the same flag that isActived reads.
         */
        public void setActived(boolean focused) {
            this.mActived = focused;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setVclassId(String vclassId) {
            this.vclassId = vclassId;
        }

        @Override
        public String toString() {
            return "MainChannels{" +
                    "title='" + title + '\'' +
                    ", vclassId='" + vclassId + '\'' +
                    ", mActived=" + mActived +
                    '}';
        }
    }

}
