/*
 * Subtype codes for common messages: a small gift, an insufficient-balance notice and nim text.
 */
package cn.ixvatra.chat.bean.nim;

public interface NimComSubType {

    //发送小礼物
    public static final int TYPE_SMALL_GIFT = 1;
    //余额不足
    public static final int TYPE_NO_ENOUGH = 45;

    //nim的文本消息
    public static final int SUBTYPE_NIM_TEXT = 42;


}
