/*
 * Holds a response made of an integer code and one nested DataBean of string fields. Each field is
 * reached only through a getter/setter pair that stores and returns the value unchanged, with no
 * checks or conversion.
 */
package com.valnerix.hp.socialinformation.bean;

public class ServiceBean {
    /**
     * Any int is accepted; nothing here limits the range or checks it against a status.
     */
    private int code;
    /**
     * Stays null until setData is called, so getData can return null and callers must handle that.
     */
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

    /**
     * Being static, DataBean can be created and filled without any ServiceBean instance, then
     * attached through setData.
     */
    public static class DataBean {
        /**
         * All DataBean values are kept as String, so numbers, flags and addresses arrive here
         * unparsed and unvalidated.
         */
        private String content;
        private String manage_app_id;
        private String manage_app_name;
        private String manage_app_share;
        private String manage_app_state;

        public String getManage_id() {
            return manage_id;
        }

        public void setManage_id(String manage_id) {
            this.manage_id = manage_id;
        }

        /**
         * Declared after its accessors; in Java, field position has no effect on access, so this
         * ordering changes nothing at runtime.
         */
        private String manage_id;

        public String getManage_app_id() {
            return manage_app_id;
        }

        public void setManage_app_id(String manage_app_id) {
            this.manage_app_id = manage_app_id;
        }

        public String getManage_app_name() {
            return manage_app_name;
        }

        public void setManage_app_name(String manage_app_name) {
            this.manage_app_name = manage_app_name;
        }

        public String getManage_app_state() {
            return manage_app_state;
        }

        public void setManage_app_state(String manage_app_state) {
            this.manage_app_state = manage_app_state;
        }

        public String getManage_app_url1() {
            return manage_app_url1;
        }

        public void setManage_app_url1(String manage_app_url1) {
            this.manage_app_url1 = manage_app_url1;
        }

        public String getManage_app_url2() {
            return manage_app_url2;
        }

        public void setManage_app_url2(String manage_app_url2) {
            this.manage_app_url2 = manage_app_url2;
        }

        public String getManage_app_type() {
            return manage_app_type;
        }

        public void setManage_app_type(String manage_app_type) {
            this.manage_app_type = manage_app_type;
        }

        /**
         * These three fields back the accessors above them; like every other field here, they
         * default to null until set.
         */
        private String manage_app_url1;
        private String manage_app_url2;
        private String manage_app_type;




        public String getManage_app_share() {
            return manage_app_share;
        }

        public void setManage_app_share(String manage_app_share) {
            this.manage_app_share = manage_app_share;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
