package cn.ixvatra.chat.config;

public enum ConnectMode {        //连接模式
    init,//初始化
    manage//管理员
}
