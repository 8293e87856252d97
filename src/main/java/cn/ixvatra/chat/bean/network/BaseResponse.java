/*
 * Server reply that carries its data as a plain string beside ServerTip's fields.
 */
package cn.ixvatra.chat.bean.network;

/**
 * 服务器的基础返回数据类型
 */
public class BaseResponse extends ServerTip {
    public String data;
}
