/*
 * View callbacks for going live: a balance result or its absence, and the start-live outcome or
 * its failure.
 */
package cn.ixvatra.chat.module.live;

import cn.ixvatra.chat.bean.resp.live.StartLiveResp;

public interface StartLiveContract {
    interface StartLiveView {
        void onBalanceReceived(long balance);
        void onStartLiveResult(boolean success, StartLiveResp data);
        void onStartLiveFailed();
        void onBalanceUnavailable();
    }
}
