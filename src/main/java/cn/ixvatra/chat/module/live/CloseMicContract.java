/*
 * View callbacks for closing a connected mic: success carries the server response, and failure
 * carries no detail.
 */
package cn.ixvatra.chat.module.live;

import cn.ixvatra.chat.bean.resp.CloseMicResp;

import org.evvovo.common.base.BaseView;

public interface CloseMicContract {
    interface CloseMicView extends BaseView {
        void onCloseMicSuccess(CloseMicResp resp);
        void onCloseMicFailed();
    }
}
