/*
 * Subtype codes for system notifications, compared against a message's subtype field the way
 * LiveRoomParam.isSystemCall does with TYPE_ANSWER_CALL. Every value is distinct, so a switch over
 * them has no clashing cases. They are declared mostly in ascending order, but 66 through 71 are
 * not, and the 8000 range holds nim custom notifications.
 */
package cn.ixvatra.chat.bean.nim;

public interface NimSysSubType {

    //系统消息
    public static final int TYPE_SYS_MESSAGE = 0;
    //经验值变化
    public static final int TYPE_EXP_CH = 5;
    //聊天消息
    public static final int TYPE_MESSAGE_SYSTEM = 8;
    //系统文本
    public static final int TYPE_SYSTEM_TEXT = 9;
    //系统图片
    public static final int TYPE_SYSTEM_IMAGE = 10;
    //系统广告
    public static final int TYPE_SYSTEM_BANNER = 11;
    //房间公告 宝藏鱼
    public static final int TYPE_ROOM_TIPS = 19;
    //全局礼物公告
    public static final int TYPE_GIFT_BROADCAST = 20;
    //用户私聊中的礼物
    public static final int TYPE_PRIVATE_GIFT = 22;
    //用户请求主播连麦
    public static final int TYPE_CONNECT_USER = 32;
    //主播通知可以连麦了
    public static final int TYPE_CONNECT_ASK = 35;
    //通知用户断开连麦
    public static final int TYPE_CONNECT_CLOSE = 36;
    //主播拒绝了连麦请求
    public static final int TYPE_CONNECT_REFUSE = 39;
    //用户取消连麦请求
    public static final int TYPE_CONNECT_CANCEL = 40;
    //用户手动取消连麦请求
    public static final int TYPE_CONNECT_LIAO = 41;
    //房间内欢迎用户
    public static final int TYPE_GREET_USER = 43;
    //通知房间后台关闭房间
    public static final int TYPE_CLOSE_ROOM = 44;
    //主播通话记录
    public static final int TYPE_CALL_RECORD = 46;
    /**
     * This class uses 67 here, while NimComSubType gives 45 to its own constant of the same name,
     * so the two cannot be swapped.
     */
    public static final int TYPE_NO_ENOUGH = 67; //金额不足
    //主播在线状态
    public static final int HOST_ONLINE = 68;
    //排队通知
    public static final int TYPE_QUEUE_NOTICE = 66;
    //接受主播电话
    public static final int TYPE_ANSWER_CALL = 70;
    //对话框通知
    public static final int TYPE_DIALOG_NOTIFY = 71;
    //设置免打扰
    public static final int TYPE_SET_DISTURB = 69;


    //nim的自定义通知 关闭小窗口
    public static final int TYPE_CLODE_SMALL_WINDOW = 8000;
    //nim的自定义通知 异常提示
    public static final int TYPE_NOTIFY_WARNNING = 8001;
    //nim的自定义通知 超时提示
    public static final int TYPE_NOTIFY_CHAT = 8002;
}
