/*
 * Gson target for a login reply whose data holds the user's id, name, token and avatar. Only
 * DataBean is Serializable, which PrefsStore needs in order to keep it under a key.
 */
package com.valnerix.hp.socialinformation.bean;

import java.io.Serializable;

public class UserBean {
    private int code;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String user_id;
        private String user_user;
        private String token;
        private Object img;

        public String getUser_id() {
            return user_id;
        }

        public String getUser_user() {
            return user_user;
        }

        public String getToken() {
            return token;
        }

        public Object getImg() {
            return img;
        }
    }
}
