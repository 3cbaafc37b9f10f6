/*
 * Wraps a list of DataBean marketing entries, each carrying read-only id, rank, title, memo, image
 * and link strings.
 */
package com.torleza.uliaobao.Bean;

import java.util.LinkedList;

public class MarketingListBean {

    /**
     * Starts empty, so getData() is non-null by default.
     */
    private LinkedList<DataBean> data = new LinkedList<DataBean>();

    public LinkedList<DataBean> getData() {
        return data;
    }

    /**
     * Static nested, so entries exist without an outer MarketingListBean; unlike
     * FittingCategoryBean.DataBean, it is not Serializable.
     */
    public static class DataBean {

        private String id;
        /**
         * rank is a String, so ordering by it compares text unless it is parsed first; for
         * example, "10" sorts before "9".
         */
        private String rank;
        private String title;
        private String memo;
        private String image;
        private String link;

        public String getId() {
            return id;
        }

        public String getRank() {
            return rank;
        }

        public String getTitle() {
            return title;
        }

        public String getMemo() {
            return memo;
        }

        public String getImage() {
            return image;
        }

        public String getLink() {
            return link;
        }
    }
}
