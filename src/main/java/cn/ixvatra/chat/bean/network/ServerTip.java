package cn.ixvatra.chat.bean.network;

import cn.ixvatra.chat.config.ErrorCode;

/**
 * The status part of the response envelope {"errno": 0, "errmsg": "...", "data": ...}, also made
 * on this side for failures that never reached the server.
 */
public class ServerTip {

    public int errno;
    public String errmsg;

    public ServerTip() {
    }

    public ServerTip(ErrorCode code) {
        this(code.code(), code.desc());
    }

    public ServerTip(int errno, String errmsg) {
        this.errno = errno;
        this.errmsg = errmsg;
    }

    public String getDesc() {
        return errmsg;
    }

    /**
     * False when the server refused the login token, so the user has to log in again.
     */
    public boolean verifyToken() {
        return errno != ErrorCode.ERROR_TOKEN.code();
    }

    @Override
    public String toString() {
        return errmsg == null || errmsg.isEmpty() ? String.valueOf(errno) : errmsg;
    }
}
