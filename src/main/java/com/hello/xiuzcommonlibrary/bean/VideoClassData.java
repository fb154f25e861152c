/*
 * Bean for the answer of ApiService.getVideoDetails: code, then data holding the lesson's videos,
 * each with ids, texts and a status. It has only the default constructor and plain getters and
 * setters, so every field stays 0 or null until something sets it; a caller checks code and then
 * the nulls on the way down before reading the list.
 */
package com.hello.xiuzcommonlibrary.bean;

import java.util.List;

/**
 * Answer of the lesson request: the lesson's videos when code is 200.
 */
public class VideoClassData {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Null when nothing sets it and empty when the lesson has no videos; readers should allow
         * both.
         */
        private List<SearchListsBean> search_lists;

        public List<SearchListsBean> getSearch_lists() {
            return search_lists;
        }

        public void setSearch_lists(List<SearchListsBean> search_lists) {
            this.search_lists = search_lists;
        }

        /**
         * One video of the lesson. status 3 marks a playable episode; badge is its length.
         */
        public static class SearchListsBean {
            private int id;
            private int status;
            private String title;
            private String desc;
            /**
             * The value ApiService.getVideo takes as its vid query to fetch this video's play url.
             */
            private String vid;
            /**
             * The value ApiService.getVideoDetails takes as its pid query.
             */
            private String pid;
            private String badge;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getVid() {
                return vid;
            }

            public void setVid(String vid) {
                this.vid = vid;
            }

            public String getPid() {
                return pid;
            }

            public void setPid(String pid) {
                this.pid = pid;
            }

            public String getBadge() {
                return badge;
            }

            public void setBadge(String badge) {
                this.badge = badge;
            }
        }
    }
}
