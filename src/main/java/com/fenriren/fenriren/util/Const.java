/*
 * Holds the app's shared constants: app IDs and keys, storage key names, numeric codes and object
 * storage settings. The nested classes group values by purpose. Of these, only the Const.User key
 * names are read in the shown code: UserTool uses them as the names under which user fields are
 * saved.
 */
package com.fenriren.fenriren.util;

public class Const {

    /**
     * 微信 APPID
     */
    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * QQ APPID
     */
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

    /**
     * APP KEY
     */
    public static final String WEB_KEY = "YOUR_WEB_KEY";

    /**
     * These strings are the stored key names, not the values. Changing one means UserTool writes
     * under a new key, and anything saved under the old key is no longer found by it.
     */
    public static class User {
        public static final String CLAZZID = "claszz_id";
        public static final String USER_ID = "userId";
        public static final String USER_PHONE = "userPhone";
        public static final String USER_HEAD_URL = "userHeadUrl";
        public static final String USER_NAME = "userName";
        public static final String ACCOUNT = "account";
        /**
         * UserTool only removes this key and never writes it.
         */
        public static final String PASSWORD = "password";
        public static final String ROLE = "role";
        public static final String STATE = "state";
        /**
         * The stored key is "num", and it holds user.getNum().
         */
        public static final String UPDATE_NUM = "num";
        public static final String TEACHER_ROLE = "teacher_role";
        public static final String SCHOOLID = "school_id";
        public static final String TEACHID = "teachid";
        public static final String NICK_NAME = "nickname";
        public static final String BIND_PHONE = "bind_phone";
        public static final String BIND_PASSWORD = "bind_password";
        public static final String IS_FIRST = "is_first";
        /**
         * Unlike its neighbours, this value is written in mixed case.
         */
        public static final String IS_SETTING_ALIAS = "IsSettingAlias"; // 是否已经打了标签

    }

    /**
     * Three distinct codes, 0, 1 and 2, written in hex; they must stay distinct to tell the cases
     * apart.
     */
    public static class SendCode {
        public static final int LOGIN = 0X02;
        public static final int CHANGE = 0X01;
        public static final int FORGET = 0X00;
    }

    public static class Action {
        public static final String LOGIN_OUT = "login_out";
        public static final String UPDATE_SCHOOL = "update_school";
        public static final String ACTION_COMMENT_COUNT = "action_comment_count";
        public static final String SEARCH = "search";
        public static final String SEARCH_1 = "search_1";
        public static final String PAY_SUCCESS = "pay_success";
        public static final String FINISH = "finish";
        public static final String BOOK_LIST = "book_list";
        public static final String TEXT_BOOK = "text_book";
    }

    /**
     * Codes 100 to 103; each must be unique within this group.
     */
    public static class RequestCode {
        public static final int SELECT_ADDRESS = 100;
        public static final int INTRO = 101;
        public static final int TEA_PHOTO = 102;
        public static final int SELECT_REASON = 103;
    }

    public static class ResultCode {

    }

    /**
     * Order states run consecutively from 3 to 8; no values below 3 are defined here.
     */
    public static class State {
        public static final int RETURN = 3;
        public static final int LOGISTICS = 4;
        public static final int CONFIRM = 5;
        public static final int EVALUATION = 6;
        public static final int CANCEL = 7;
        public static final int DELETE = 8;
    }

    /**
     * 阿里云OSS的配置
     *
     */
    public static final String ACCESSID = "YOUR_ACCESS_ID";
    public static final String OSS_AK = "YOUR_OSS_ACCESS_KEY_ID";
    public static final String OSS_AKS = "YOUR_OSS_ACCESS_KEY_SECRET";
    /**
     * The name of the Alibaba Cloud OSS bucket used by the settings above.
     */
    public static final String BUCKET_NAME = "textbook123";
}
