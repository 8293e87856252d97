/*
 * Top-level message kinds: 0 for common messages and 1 for system ones.
 */
package cn.ixvatra.chat.bean.nim;

public interface NimMsgType {

    //普通消息
    public static final int NIM_COMMON = 0;
    //nim的系统消息
    public static final int NIM_SYSTEM = 1;


}
