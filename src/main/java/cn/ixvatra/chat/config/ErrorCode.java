package cn.ixvatra.chat.config;

/**
 * Error numbers of the response envelope's errno. The server sends the non-negative ones; the
 * negative ones stand for failures found on this side (network, empty or unreadable body).
 */
public enum ErrorCode {

    ERROR_OK(0, "成功"),
    ERROR_TOKEN(1001, "登录已失效，请重新登录"),
    ERROR_BLACK_USER(1002, "账号已被封禁"),
    ERROR_NOBALANCE(2001, "余额不足"),
    ERROR_UNLOCK_NOBALANCE(2002, "余额不足，无法解锁"),
    ERROR_VIDEO_DELETE(3001, "视频已被删除"),
    ERROR_UNKNOWN_HOST(-1, "无法解析服务器地址"),
    ERROR_SOCKET_TIMEOUT(-2, "网络连接超时"),
    ERROR_CONNECT(-3, "无法连接服务器"),
    ERROR_RESP_NULL(-4, "服务器没有返回数据"),
    ERROR_DATA_FORMAT(-5, "数据格式错误");

    private final int code;
    private final String desc;

    ErrorCode(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public int code() {
        return code;
    }

    public String desc() {
        return desc;
    }
}
