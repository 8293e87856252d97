/*
 * Contract for starting and stopping keep-alive against a Context, and for scheduling or
 * cancelling a delayed start.
 */
package cn.ixvatra.chat.api;

import android.content.Context;

public interface AliveController {

    /** 启动保活 */
    void startWith(Context context);

    /** 停止保活 */
    void stopWith(Context context);

    /** 延时开启 */
    void startDelay(long delayTime);

    /** 取消定时 */
    void cancelDelay(long delayTime);
}
