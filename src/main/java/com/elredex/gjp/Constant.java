/*
 * Holds app-wide constants: ad identifiers, the allowed height and weight ranges with default
 * weights, the agreement and settings page addresses, integer codes for list rows, record
 * operations and date picker modes, and intent extra keys. The Defination codes must match the
 * values that other classes compare against, such as the RecordListBean.recordType values that
 * QueryRecordHelper produces.
 */
package com.elredex.gjp;

import com.pdo.common.view.base.BasicActivity;

/**
 * 常量
 */
public class Constant {
    //穿山甲全屏视频
    public static final String TT_APP_ID = "tt_app_id";
    public static final String TT_FETCH_ID = "tt_fetch_id";

    //身高范围 cm
    public static final int MIN_HEIGHT_VALUE = 100;
    public static final int MID_HEIGHT_VALUE = 140;
    public static final int MAX_HEIGHT_VALUE = 220;

    //体重范围 kg
    public static final int MIN_WEIGHT_VALUE = 20;
    public static final int MAX_WEIGHT_VALUE = 200;

    //默认体重 kg
    public static final String DEFAULT_WEIGHT_MALE = "65.00";
    /**
     * The defaults are strings with two decimals, matching how weights are kept as text in
     * RecordBean and UserBean.
     */
    public static final String DEFAULT_WEIGHT_FEMALE = "45.00";

    //协议及设置页面地址
    public static final String AGREEMENT_SERVICE = "http://config.example/agreement/service.html";
    public static final String AGREEMENT_PRIVATE = "http://config.example/agreement/private.html";
    public static final String SETTING_ABOUT = "http://config.example/setting/about.html";
    public static final String SETTING_SUGGEST = "http://config.example/setting/suggest.html";

    /**
     * QueryRecordHelper writes row codes 1 to 3 into RecordListBean.recordType. Code 4 is not
     * produced there.
     */
    public static class Defination {
        //记录列表的类型
        public static final int ITEM_NORMAL = 1;
        public static final int ITEM_EMPTY = 2;
        public static final int ITEM_MONTH = 3;
        public static final int ITEM_HEAD = 4;

        //记录的操作
        public static final int RECORD_ADD = 1;
        public static final int RECORD_DELETE = 2;
        public static final int RECORD_MODIFY = 3;

        //日期选择器的类型
        public static final int DATE_PICK_YEAR_DATE = 1;
        public static final int DATE_PICK_YEAR_MONTH = 2;
        public static final int DATE_PICK_TIME = 3;
        public static final int DATE_PICK_STRING = 4;
    }

    /**
     * Sender and receiver must use the same constant, otherwise the extra reads as missing.
     */
    public static class IntentKeys {
        //BasicActivity.redirectTo 放入 Bundle 的键
        public static final String BUNDLE = BasicActivity.BUNDLE;
        public static final String DATE = "date";
        public static final String RECORD_ID = "record_id";
        public static final String RECORD_OPERATE = "record_operate";
        public static final String TITLE = "title";
        public static final String WEB_URL = "web_url";
    }
}
