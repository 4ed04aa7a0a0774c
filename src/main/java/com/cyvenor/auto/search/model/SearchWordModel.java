/*
 * Holds a recommended-words response: an interval value and a list of Recommend entries, each with
 * a title, a sobody string and a select flag. SearchPresenter reads only title and sobody from
 * each entry when it builds its recommendation list.
 */
package com.cyvenor.auto.search.model;

import java.util.List;

public class SearchWordModel {
    public int interval;
    public List<Recommend> recommend;


    public int getInterval() {
        return interval;
    }

    public List<Recommend> getRecommend() {
        return recommend;
    }


    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setRecommend(List<Recommend> recommend) {
        this.recommend = recommend;
    }



    public class Recommend {         //推荐的搜索词
        public String title;
        public String sobody;

        /**
         * Starts false and changes only through setSelect; the presenter does not copy it.
         */
        public boolean select;

        public String getSobody() {
            return sobody;
        }

        public String getTitle() {
            return title;
        }


        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public void setSobody(String sobody) {
            this.sobody = sobody;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

}
