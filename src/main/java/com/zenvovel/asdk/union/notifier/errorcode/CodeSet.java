/*
 * Holds the numeric error codes and message strings that the SDK passes to the notifiers' onFailed
 * callbacks, with one nested class per operation: init, login, logout, exit, pay, real-name query
 * and heartbeat. A caller pairs a code with a message from the same group. Groups that define no
 * message leave the text to the caller.
 */
package com.zenvovel.asdk.union.notifier.errorcode;

/**
 * 错误码
 */
public class CodeSet {
    /**
     * 初始化
     */
    public class Init {
        public static final String MSG_INITRESULT_NULL = "initResult为空";
        public static final String MSG_INIT_TOKEN_EMPTY = "Init_token 为空";
        public static final String MSG_PARSE_ERROR = "初始化返回数据解析失败";

        /**
         * In the init, login, logout, exit and pay groups, CHANNEL_ERROR is the round value and
         * ZENVOVEL_ERROR sits one below it. For example, init uses -50 and -51, and login uses
         * -100 and -101.
         */
        public static final int ZENVOVEL_ERROR = -51;
        public static final int CHANNEL_ERROR = -50;
        public static final int ZENVOVEL_PARSE_ERROR = -52;
        public static final int INITRESULT_NULL_ERROR = -53;
        public static final int INIT_TOKEN_EMPTY = -54;
    }

    /**
     * 登录
     */
    public class Login {
        public static final String MSG_PARSE_ERROR = "登录返回数据解析失败";
        public static final String MSG_LOGINRESULT_NULL = "loginResult为空";

        public static final int ZENVOVEL_ERROR = -101;
        public static final int CHANNEL_ERROR = -100;
        public static final int ZENVOVEL_PARSE_ERROR = -102;
        public static final int LOGINRESULT_NULL_ERROR = -103;
    }

    /**
     * 登出
     */
    public class Logout {
        public static final int ZENVOVEL_ERROR = -151;
        public static final int CHANNEL_ERROR = -150;
        public static final int ZENVOVEL_PARSE_ERROR = -102;
    }

    /**
     * 退出
     */
    public class Exit {
        public static final int ZENVOVEL_ERROR = -251;
        public static final int CHANNEL_ERROR = -250;
    }

    /**
     * 支付
     */
    public class Pay {
        public static final String MSG_PARSE_ERROR = "预下单返回数据解析失败";

        public static final int ZENVOVEL_ERROR = -201;
        public static final int CHANNEL_ERROR = -200;
        public static final int ZENVOVEL_PARSE_ERROR = -102;
    }

    /**
     * Codes for a real-name data query, each matching by name the message above it: empty data is
     * -350, unsupported is -351, not logged in is -352.
     */
    public class QueryRealNameInfo {
        public static final String MSG_DATA_NULL = "实名数据返回为空";
        public static final String MSG_NOT_LOGIN = "未登录成功，无法查询实名信息";
        public static final String MSG_NOT_SUPPORT = "不支持实名认证查询";

        public static final int ZENVOVEL_DATA_NULL = -350;
        public static final int ZENVOVEL_NOT_SUPPORT = -351;
        public static final int ZENVOVEL_NOT_LOGIN = -352;
    }

    /**
     * 心跳
     */
    public class HearBeat {
        public static final String MSG_PARSE_ERROR = "心跳解析失败";
        public static final int ZENVOVEL_PARSE_ERROR = -300;
    }
}
