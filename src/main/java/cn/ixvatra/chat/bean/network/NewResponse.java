/*
 * Reply shape with a numeric code, message text and untyped data.
 */
package cn.ixvatra.chat.bean.network;

public class NewResponse {


    public int code;
    public String message;

    public Object data;


}
