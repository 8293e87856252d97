/*
 * Defines the view that ShareInfoPresenter drives: it either receives the fetched share info or is
 * told to close.
 */
package cn.ixvatra.chat.module.share;

import cn.ixvatra.chat.bean.resp.share.ShareInfo;

import org.evvovo.common.base.BaseView;

/**
 * 分享内容协议
 */
public interface ShareContract
{
    interface View2 extends BaseView
    {
        void showShareInfo(ShareInfo info);

        void close();
    }
}
