package cn.ixvatra.chat.module.home.message;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.user.LocalVerify;
import cn.ixvatra.chat.database.ChatMessageHelper;
import cn.ixvatra.chat.database.MessageRecent;
import cn.ixvatra.chat.database.MessageRecentHelper;
import cn.ixvatra.chat.manager.CatchLinearLayoutManager;
import cn.ixvatra.chat.manager.EventReport;
import cn.ixvatra.chat.manager.SharedPrefs;
import cn.ixvatra.chat.ui.adapter.MessageAdapter;
import cn.ixvatra.chat.ui.base.AbsTitleFragment;
import cn.ixvatra.chat.ui.decoration.CustomItemDecoration;
import cn.ixvatra.chat.ui.dialog.base.AlertCommonDialog;
import cn.ixvatra.chat.ui.dialog.custom.CommonDialog;
import cn.ixvatra.chat.ui.widgets.MessageRecentView;
import cn.ixvatra.chat.utils.common.AppUtils;
import cn.ixvatra.chat.utils.common.ResUtils;
import cn.ixvatra.chat.utils.common.ToastUtils;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;

import org.evvovo.common.base.BaseView;

import java.util.List;

/**
 * description：消息页面
 */

public class MessageFragment extends AbsTitleFragment implements MessageContract.MessageView, OnSwipeMenuItemClickListener, BaseView {

    /**
     * Views bound here are null until onActivityCreated binds them and again after unbind, so code
     * that can run outside that window must null-check them.
     */
    @BindView(R.id.swipe_recyclerview)
    protected SwipeMenuRecyclerView mSwipeRecycle;
    @BindView(R.id.message_notify)
    protected MessageRecentView mMessageNotify;
    @BindView(R.id.message_system)
    protected MessageRecentView mMessageSystem;
    @BindView(R.id.action_tv_clear)
    protected TextView mTvClear;
    @BindView(R.id.action_tv_ignore)
    protected TextView mTvIgnore;
    /**
     * Set once the page is first shown to the user. Until then refreshMessages only updates the
     * unread count and never loads the list.
     */
    private boolean visibleLoaded;
    private MessageAdapter adapter;
    private MessagePresenter presenter;
    private AlertCommonDialog clearDialog;
    private AlertCommonDialog ignoreDialog;
    /**
     * Builds the same right-side menu for every row: the blacklist item goes in first and delete
     * second. The click handler maps menuPosition 0 to blacklist and 1 to delete, so reordering
     * here needs that mapping changed too.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {

        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // Both items share this width and fill the row height.
            int width = getResources().getDimensionPixelSize(R.dimen.px_128);
            SwipeMenuItem deleteItem = new SwipeMenuItem(mContext)
                    .setBackgroundColor(Color.RED)
                    .setText(ResUtils.getString(R.string.manage_delete_text))
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // 添加右侧的，如果不添加，则右侧不会出现菜单。
            rightMenu.addMenuItem(new SwipeMenuItem(mContext)
                    .setBackgroundColor(Color.BLACK)
                    .setText(ResUtils.getString(R.string.manage_black_text))
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT));
            rightMenu.addMenuItem(deleteItem);
        }
    };

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected int getHeaderLayoutId() {
        return R.layout.fragment_message_action_header;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.layout_recyclerview_menu;
    }

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    @Override
    protected boolean isNeedLoadingView() {
        return true;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binding must come first because every step below touches bound views.
        ButterKnife.bind(this, mRootView);
        updateNotifyFeature();
        initRecyclerView();
        // The unread count is pushed on creation even though the list waits until the page becomes
        // visible.
        refreshUnreadCount();
    }

    @Override
    public void onDestroy() {
        // Dialogs are dismissed and dropped before the fragment goes away so none outlives its
        // window.
        dismissDialogs();
        if (presenter != null) {
            // After detach, pending blacklist callbacks find a null view and do nothing.
            presenter.detach();
            presenter = null;
        }
        if (mSwipeRecycle != null) {
            // Removes the fragment as menu click listener so the list no longer refers to it.
            mSwipeRecycle.setSwipeMenuItemClickListener(null);
        }
        super.onDestroy();
    }

    @Override
    protected void initTitleView(View titleView) {
        TextView tvTitle = (TextView) titleView.findViewById(R.id.action_tv_title);
        tvTitle.setText(R.string.home_message_title);
    }

    /**
     * 设置通知入口的新功能提示
     */
    private void updateNotifyFeature() {
        if (AppUtils.getVersionCode() == 6) {
            long uid = LocalVerify.get().uid;
            mMessageNotify.setNewFeature(SharedPrefs.isNewFeature(uid, "notify"));
        }
    }

    /*********************************************      attach Presenter       *********************************************/


    private MessagePresenter getPresenter() {
        // Created lazily on first use. Attach reads the uid once, so every later query from this
        // presenter uses that uid.
        if (presenter == null) {
            presenter = new MessagePresenter();
            presenter.attach(this);
        }
        return presenter;
    }

    /**
     * 清楚会话消息
     */
    private void clearAllMessages() {
        getPresenter().clearMessages();
        refreshMessages();
    }

    /**
     * 忽略未读消息
     */
    private void ignoreAllMessages() {
        getPresenter().ignoreAll();
        // Enabled only if unread messages remain after marking all read. refreshMessages below
        // sets it again from the unread count.
        mTvIgnore.setEnabled(getPresenter().hasMessages());
        refreshMessages();
    }

    /**
     * 显示清空会话窗口
     */
    private void showClearDialog() {
        EventReport.reportEvent(mContext, "message_clear_unread");
        // The dialog and its callback are built once and reused. dismissDialogs clears them, so a
        // later call builds new ones.
        if (clearDialog == null) {
            clearDialog = new AlertCommonDialog(mContext);
            clearDialog.setMessage(R.string.dialog_clear_message_content);
            clearDialog.setCancelText(R.string.dialog_notify_no);
            clearDialog.setOkText(R.string.dialog_notify_yes);
            clearDialog.setOkCallback(new AlertCommonDialog.OkCallback() {
                @Override
                public boolean onConfirm() {
                    clearAllMessages();
                    return true;
                }
            });
        }
        // Nothing is shown once the fragment is no longer added to its activity.
        if (isAdded()) {
            clearDialog.show();
        }
    }

    /**
     * 显示忽略未读消息的窗口
     */
    private void showIgnoreDialog() {
        if (ignoreDialog == null) {
            ignoreDialog = new AlertCommonDialog(mContext);
            ignoreDialog.setTitle(R.string.dialog_ignore_un_read_title);
            ignoreDialog.setMessage(R.string.dialog_ignore_message_content);
            ignoreDialog.setCancelText(getString(R.string.dialog_notify_cancel));
            ignoreDialog.setOkText(R.string.dialog_ignore_all_message);
            ignoreDialog.setOkCallback(new AlertCommonDialog.OkCallback() {
                @Override
                public boolean onConfirm() {
                    ignoreAllMessages();
                    return true;
                }
            });
        }
        if (isAdded()) {
            ignoreDialog.show();
        }
    }

    /**
     * 退出的时候隐藏弹出窗口
     */
    private void dismissDialogs() {
        if (clearDialog != null) {
            clearDialog.dismiss();
            clearDialog = null;
        }
        if (ignoreDialog != null) {
            ignoreDialog.dismiss();
            ignoreDialog = null;
        }
    }


    private void initRecyclerView() {
        mSwipeRecycle.setLayoutManager(new CatchLinearLayoutManager(mContext));
        int size = ResUtils.getDimenPixelOffset(R.dimen.px_2);
        mSwipeRecycle.addItemDecoration(new CustomItemDecoration(mContext, LinearLayoutManager.VERTICAL, size, ContextCompat.getColor(mContext, R.color.color_F9F9FC)));
        mSwipeRecycle.setBackgroundResource(R.color.color_F9F9FC);
        mSwipeRecycle.setHasFixedSize(true);
        mSwipeRecycle.setSwipeMenuCreator(swipeMenuCreator);
        mSwipeRecycle.setSwipeMenuItemClickListener(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only on the first visible call while no adapter exists. Later refreshes come from
        // bus events and user actions.
        if (isVisibleToUser && adapter == null) {
            visibleLoaded = true;
            refreshMessages();
        }
    }

    private void updateAdapter(List<MessageRecent> messageRecents) {
        // The first data creates and attaches the adapter. Later data replaces its contents and
        // redraws the whole list.
        if (adapter == null) {
            adapter = new MessageAdapter(mContext);
            adapter.setMessages(messageRecents);
            mSwipeRecycle.setAdapter(adapter);
        } else {
            adapter.setMessages(messageRecents);
            notifyAdapterChanged();
        }
    }

    /**
     * 刷新适配器
     */
    private void notifyAdapterChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public long getUid() {
        return LocalVerify.get().uid;
    }

    /**
     * 刷新消息
     */
    private void refreshMessages() {
        if (visibleLoaded) {
            // Show type 0 feeds the notify entry and 1 the system entry, matching how incoming
            // messages are dispatched.
            MessageRecent notifyRecent = getPresenter().getMessage(0);
            MessageRecent systemRecent = getPresenter().getMessage(1);
            mMessageNotify.setMessageRecent(notifyRecent);
            mMessageSystem.setMessageRecent(systemRecent);

            updateAdapter(getPresenter().getMessages());
        }
        refreshUnreadCount();
    }

    /**
     * 刷新未读数量
     */
    private void refreshUnreadCount() {
        long count = getPresenter().getTotalCount();
        int unreadCount = getPresenter().getUnreadCount();

        // Clear needs at least one stored chat message, read or not. Ignore needs at least one
        // unread.
        mTvClear.setEnabled(count > 0);
        mTvIgnore.setEnabled(unreadCount > 0);

        // Every refresh publishes the unread total on this bus tag for other screens.
        RxBus.get().post("HOME_MESSAGE_UNREAD_COUNT", unreadCount);
    }

    @Subscribe(tags = {
            @Tag("FRAGMENT_MESSAGE_NEW_MSG")
    })
    public void onNewMessage(Integer count) {
        // Posted after each stored incoming message. The count argument is not used; everything is
        // reloaded from the database.
        mSwipeRecycle.smoothCloseMenu();
        refreshMessages();
    }

    @Override
    public void onItemClick(Closeable menuBridge, final int adapterPosition, int menuPosition, int direction) {
        // 0 is the blacklist item and 1 is delete, in the order the menu creator adds them.
        if (menuPosition == 0) {
            EventReport.reportEvent(mContext, "put_someone_into_blacklist_fron_message");
            addToBlacklist(adapterPosition);
        } else if (menuPosition == 1) {
            menuBridge.smoothCloseMenu();
            deleteMessage(adapterPosition);
        }
    }

    @OnClick(R.id.action_tv_clear)
    public void onClearClick(View view) {
        EventReport.reportEvent(mContext, "click_clear_from_messge_list");
        showClearDialog();
    }


    @OnClick(R.id.action_tv_ignore)
    public void onIgnoreClick(View view) {
        showIgnoreDialog();
    }

    @OnClick(R.id.message_notify)
    public void onNotifyClick(View view) {
        mSwipeRecycle.smoothCloseMenu();
        mMessageNotify.onItemClick(view);
    }

    @OnClick(R.id.message_system)
    public void onSystemClick(View view) {
        mSwipeRecycle.smoothCloseMenu();
        mMessageSystem.onItemClick(view);
    }

   /*********************************************      黑名单相关       *********************************************/

    private void addToBlacklist(final int itemPosition) {
        // Confirming only starts the blacklist request. The row is removed after the server
        // reports success.
        final CommonDialog dialog = new CommonDialog();
        dialog.setMessage(ResUtils.getString(R.string.notify_handle_black_content));
        dialog.setOkText(ResUtils.getString(R.string.manage_black_ok));
        dialog.setOkCallback(new CommonDialog.OkCallback() {
            @Override
            public void onOk() {
                blockUser(itemPosition);
            }
        });
        dialog.show(getChildFragmentManager(), "black");
    }

    /**
     * 屏蔽用户，需要删除对应的聊天记录
     */
    private void blockUser(final int itemPosition) {
        mSwipeRecycle.smoothCloseMenu();
        if (adapter != null) {
            // The uid to block comes from the row at this position. The position travels with the
            // request so that row is deleted afterwards.
            MessageRecent messageRecent = adapter.getItem(itemPosition);
            presenter.addToBlacklist(messageRecent.getUid(), itemPosition);
        }
    }

    /**
     * 删除Message
     */
    private void deleteMessage(int itemPosition) {
        if (adapter != null) {
            mSwipeRecycle.smoothCloseMenu();
            EventReport.reportEvent(mContext, "delete_chatline");
            // The row leaves the adapter first. The stored messages between the local user and
            // that peer for its show type, and its recent entry, are deleted only when a row was
            // actually removed.
            MessageRecent messageRecent = adapter.removeMessage(itemPosition);
            if (messageRecent != null) {
                ChatMessageHelper helper = ChatMessageHelper.getInstance();
                helper.deleteMessagesBetween(LocalVerify.get().uid, messageRecent.getUid(), messageRecent.getShowType());
                MessageRecentHelper.getInstance().deleteRecentByMid(messageRecent);
            }
            // The redraw and recount run even when nothing was removed.
            notifyAdapterChanged();
            refreshUnreadCount();
        }
    }

    @Override
    public void onBlacklistAdded(int itemPosition) {
        ToastUtils.showToastRes(R.string.notify_handle_black);
        // Reached only on a successful block: toast first, then the row and its history go.
        deleteMessage(itemPosition);
    }

    @Override
    public void closeSwipeMenu() {
        if (mSwipeRecycle != null) {
            mSwipeRecycle.smoothCloseMenu();
        }
    }
}
