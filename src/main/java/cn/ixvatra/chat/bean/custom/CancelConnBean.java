package cn.ixvatra.chat.bean.custom;

/**
 * <p>
 * 取消连麦自定义消息
 */

public class CancelConnBean {

    //取消连麦,告诉主播清理接收的视频流
    public boolean cancel;

}
