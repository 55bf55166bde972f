/*
 * Gson target for a news-list reply: a code plus a list of items that carry only a title.
 */
package com.valnerix.hp.socialinformation.bean;

import java.util.List;

public class ImportantNewsBean {
    private int code;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
