package cn.ixvatra.chat.nim;

import cn.ixvatra.chat.bean.custom.AllowConnectBean;

/**
 * Callbacks for connect permission beans and connection status text.
 */
public interface ConnectListener {
    void onAllowConnect(AllowConnectBean bean);

    void onConnectText(String text);
}
