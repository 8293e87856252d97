package cn.ixvatra.chat.config;

public enum ConnectState {        //连接状态
    INIT,//初始化
    NOMONEY,//余额不足
    CONNECTING,//匹配中
    COMPLETE,//聊天中
    CLOSE;//关闭
}
