/*
 * Pairs each error constant with a numeric code and a message held in public final fields, read
 * directly without getters. Server results use 0 for success and negatives for failures, while SDK
 * errors start at 1001, so the two ranges never overlap.
 */
package cn.veltefen.sdk;

/**
 * 错误码：Server 为网络请求的结果，Sdk 为 SDK 自身的初始化错误
 */
public final class ErrorCode {

    public enum Server {
        SUCCESS(0, "成功"),
        NETWORK_ERROR(-1, "网络异常"),
        SERVER_ERROR(-2, "服务器异常"),
        RESOLVE_ERROR(-3, "数据解析异常"),
        ENCRYPT_ERROR(-4, "数据加解密异常");

        public final int code;
        public final String msg;

        Server(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }

    public enum Sdk {
        INIT_UNKNOWN_SDK_PARAMS(1001, "SDK参数解析失败"),
        INIT_UNKNOWN_PLUGIN(1002, "插件初始化失败"),
        REGISTER_UNKNOWN_PLUGIN(1003, "注册失败");

        public final int code;
        public final String msg;

        Sdk(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }
}
