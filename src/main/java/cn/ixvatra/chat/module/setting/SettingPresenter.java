package cn.ixvatra.chat.module.setting;

import cn.ixvatra.chat.bean.network.ServerTip;
import cn.ixvatra.chat.manager.ChatApi;
import cn.ixvatra.chat.utils.net.callback.JsonHttpCallback;

import org.evvovo.common.base.BasePresenter;

public class SettingPresenter extends BasePresenter<SettingContract.View2>
{

    /**
     * Sends the video invitation switch to the server. The view hears back only while it is still
     * attached.
     */
    public void setSetting(final boolean enable)
    {
        ChatApi.setVideoInvitation(enable, new JsonHttpCallback()
        {
            @Override
            public void onSuccess(ServerTip tip, Object data)
            {
                if (isViewAttached()) {
                    // The switch shows the sent value only after the server accepts it.
                    getView().setChecked(enable);
                }
            }

            @Override
            public void onFailure(ServerTip tip)
            {
                // A rejected change, either way, reaches the view through showSuccess: the offline
                // dialog shows its failure text there and the user center enables its switch again.
                if (isViewAttached()) {
                    getView().showSuccess();
                }
            }

            @Override
            public void onError()
            {
                if (isViewAttached()) {
                    getView().showFailure();
                }
            }
        });
    }
}
