package cn.ixvatra.chat.config;

import cn.ixvatra.chat.app.LiveCore;

/**
 * 关于App的一些配置
 */
public class AppConfig {

    /** 是否是线上模式 */
    public static boolean MODEL_ONLINE = !LiveCore.getInstance().isDebug();

    /** Cgi服务拉取配置 */
    public static int CGI_VERSION = 1;

    /** C接口 */
    public static String WEB_WITHDRAW = "http://static.livestream.example/app/demoapp/app/withdraw.html";
    public static String WEB_AGREEMENT = "http://h5.webportal.example/wx/app/agreement.html";
    public static String WEB_AUTH = "http://h5.webportal.example/wx/app/attestation.html";
    public static String WEB_SAOMIAO = "http://static.livestream.example/app/demoapp/app/wx_public_account.html";

    /** Auth服务器接口*/
    public static String WEB_DOMAIN_AUTH = "https://api.biz.webportal.example";
    public static String JAVA_WEB_UPLOAD = "http://203.0.113.10:9902";
    public static String WEB_DOMAIN_AUTH_DEV= "https://203.0.113.20:9094";

    /** W接口 */
    public static String WEB_API = "http://203.0.113.10:9901/cgi-bin/";
    public static  String WEB_DEV = "http://203.0.113.30/cgi-bin/";

    /** 内部测试服务器地址 */
    public static String JAVA_API_OFFLINE = "http://203.0.113.20:9980";//内网
    /** 正式外网地址 */
    public static String JAVA_API_ONLINE = "http://203.0.113.10:9900";//外网

    /** 配置服务 */
    public static String CONFIG_SERVER = "https://conf.config-server.example";

    /**
     * The setting (a system property) that points the cgi-bin, java and config servers, and the
     * web pages above (at their paths), at one other address, e.g.
     * -Dchat.server=http://127.0.0.1:8080; without it the addresses above stay.
     */
    public static final String SERVER_SETTING = "chat.server";

    /**
     * Reads the server setting; the app calls it when it starts.
     */
    public static void applyServerSetting() {
        String server = System.getProperty(SERVER_SETTING);
        if (server == null || server.isEmpty()) {
            return;
        }
        WEB_API = WEB_DEV = server + "/cgi-bin/";
        JAVA_API_ONLINE = JAVA_API_OFFLINE = server;
        CONFIG_SERVER = server;
        WEB_WITHDRAW = server + java.net.URI.create(WEB_WITHDRAW).getPath();
        WEB_AGREEMENT = server + java.net.URI.create(WEB_AGREEMENT).getPath();
        WEB_AUTH = server + java.net.URI.create(WEB_AUTH).getPath();
        WEB_SAOMIAO = server + java.net.URI.create(WEB_SAOMIAO).getPath();
    }

    public static String getWebAddress(){
        return MODEL_ONLINE ? WEB_API : WEB_DEV;
    }

    public static String getJavaWebAddress() {
        return MODEL_ONLINE ? JAVA_API_ONLINE : JAVA_API_OFFLINE;
    }

    public static String getAuthDomain() {
        return MODEL_ONLINE ? WEB_DOMAIN_AUTH : WEB_DOMAIN_AUTH_DEV.replace("https", "http");
    }

}
