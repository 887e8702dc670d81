/*
 * Gson targets for two remote configuration responses. The fields have only getters, so Gson fills
 * them by reflection, and missing keys stay 0 or null. Field names must match the JSON keys.
 */
package com.elredex.gjp.db.bean;

/**
 * 远程配置
 */
public class ConfigBean {

    /**
     * {code, data:{weight}}，weight 为隐藏广告的秒数
     */
    public static class AdConfigBean {
        private int code;
        private Data data;

        public int getCode() {
            return code;
        }

        public Data getData() {
            return data;
        }

        public static class Data {
            /**
             * This is a number of seconds, while AppConfig's hide duration is in milliseconds, so
             * it needs converting before it is stored there.
             */
            private int weight;

            public int getWeight() {
                return weight;
            }
        }
    }

    /**
     * {status, data:{flag, url, r_title}}，互推
     */
    public static class PushConfigBean {
        private int status;
        private Data data;

        public int getStatus() {
            return status;
        }

        public Data getData() {
            return data;
        }

        public static class Data {
            private int flag;
            private String url;
            /**
             * The underscore matches the JSON key directly, without a name annotation.
             */
            private String r_title;

            public int getFlag() {
                return flag;
            }

            public String getUrl() {
                return url;
            }

            public String getR_title() {
                return r_title;
            }
        }
    }
}
