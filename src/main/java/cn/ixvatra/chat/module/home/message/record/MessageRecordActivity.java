/*
 * Screen listing the local user's call-record messages. They are read from ChatMessageHelper in
 * pages of 20 into a MessageRecordAdapter inside a swipe-menu list. onCreate sets up the list and
 * its load-more listener. onPostCreate reads the MessageRecent extra, attaches the adapter when it
 * is present, and loads the first page. Clearing, per-row delete and messages arriving on the
 * "MESSAGE_NEW_NOTIFY" bus tag each update both the stored data and the adapter, and keep the
 * clear control enabled only while rows exist. A row's chat button goes through IncomeRequester,
 * whose answer comes back in onIncomeLoaded.
 */
package cn.ixvatra.chat.module.home.message.record;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.ConfigServer;
import cn.ixvatra.chat.bean.resp.MyIncomeResp;
import cn.ixvatra.chat.bean.resp.popular.LiveRoomResp;
import cn.ixvatra.chat.bean.user.LocalUser;
import cn.ixvatra.chat.bean.user.LocalVerify;
import cn.ixvatra.chat.database.ChatMessage;
import cn.ixvatra.chat.database.ChatMessageHelper;
import cn.ixvatra.chat.database.MessageRecent;
import cn.ixvatra.chat.database.MessageRecentManager;
import cn.ixvatra.chat.database.MessageUser;
import cn.ixvatra.chat.manager.CatchLinearLayoutManager;
import cn.ixvatra.chat.manager.EventReport;
import cn.ixvatra.chat.manager.MessageDispatcher;
import cn.ixvatra.chat.module.base.AbsClearTitleActivity;
import cn.ixvatra.chat.module.home.message.IncomeRequester;
import cn.ixvatra.chat.module.home.message.MessageCallbacks;
import cn.ixvatra.chat.module.live.room.LivePlayActivity;
import cn.ixvatra.chat.ui.decoration.CustomItemDecoration;
import cn.ixvatra.chat.ui.pullfresh.MoreSwipeRecycleView;
import cn.ixvatra.chat.utils.common.AppUtils;
import cn.ixvatra.chat.utils.common.ResUtils;
import cn.ixvatra.chat.utils.common.ToastUtils;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;

import java.util.List;

public class MessageRecordActivity extends AbsClearTitleActivity
        implements MessageCallbacks.IncomeCallback, MessageRecordAdapter.MessageClickListener,
        OnSwipeMenuItemClickListener {

    @BindView(R.id.base_pull_recycleview)
    protected MoreSwipeRecycleView mSwipeRecycle;

    private IncomeRequester chatHelper;
    private MessageRecordAdapter adapter;

    /**
     * Number of rows already in the adapter when a page is requested. It is used as the database
     * offset for the next page.
     */
    private int messageOffset;
    /**
     * Read from the launch intent in showClearDialog. onDestroy hands it to updateLiaoState with
     * 1.
     */
    private MessageRecent recentMessage;

    @Override
    protected int getLayoutId() {
        return R.layout.action_message_header;
    }

    @Override
    protected boolean isTitleBarEnabled() {
        return true;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.item_more_swipe_recycleview;
    }

    /**
     * The extra key must match the one read back in showClearDialog, or the screen shows the error
     * toast instead of attaching its list.
     */
    public static void start(Context context, MessageRecent recent) {
        Intent intent = new Intent(context, MessageRecordActivity.class);
        intent.putExtra("FRAGMENT_RECENT_MESSAGE_PARAM", recent);
        AppUtils.startActivitySafely(context, intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleRes(R.string.fragment_message_notify_title);
        ButterKnife.bind(this);
        initViews();
        bindListeners();
    }

    /**
     * The extra must be read and the adapter attached before the first page is loaded, because
     * loadMessages only fills the adapter and does not attach it.
     */
    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        titleView.setText(R.string.fragment_message_notify_title);
        showClearDialog();
        loadMessages();
    }

    /**
     * The IncomeRequester holds this activity as its listener. Clearing that listener before
     * destruction stops its result from reaching a finished screen.
     */
    @Override
    protected void onDestroy() {
        MessageRecentManager.getInstance().updateLiaoState(recentMessage, 1);
        if (chatHelper != null) {
            chatHelper.clearListener();
            chatHelper = null;
        }
        super.onDestroy();
    }

    private void initViews() {
        mSwipeRecycle.setLayoutManager(new CatchLinearLayoutManager(context));
        // The divider is px_2 tall and painted color_F9F9FC, the same color as the list background
        // set below.
        int spaceHeight = ResUtils.getDimenPixelOffset(R.dimen.px_2);
        mSwipeRecycle.addItemDecoration(new CustomItemDecoration(context,
                1, spaceHeight, ContextCompat.getColor(context, R.color.color_F9F9FC)));
        mSwipeRecycle.setBackgroundResource(R.color.color_F9F9FC);
        mSwipeRecycle.setHasFixedSize(true);
        mSwipeRecycle.setItemAnimator(new DefaultItemAnimator());
        mSwipeRecycle.setSwipeMenuCreator(swipeMenuCreator);
        mSwipeRecycle.setSwipeMenuItemClickListener(this);
    }

    private void bindListeners() {
        // Each load-more request reads the next page, starting after the rows already shown.
        mSwipeRecycle.setOnLoadMoreListener(new MoreSwipeRecycleView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMessages();
            }
        });
    }

    private void showClearDialog() {
        // When the extra is missing, an error toast is shown and the adapter is never set on the
        // list.
        recentMessage = getIntent().getParcelableExtra("FRAGMENT_RECENT_MESSAGE_PARAM");
        if (recentMessage == null) {
            ToastUtils.showToastRes(R.string.error_param);
            return;
        }
        mSwipeRecycle.setAdapter(getAdapter());
    }

    /**
     * Created lazily on first chat click. This activity is registered as its listener once, at
     * creation.
     */
    private IncomeRequester getChatHelper() {
        if (chatHelper == null) {
            chatHelper = new IncomeRequester();
            chatHelper.setListener(this);
        }
        return chatHelper;
    }

    /**
     * Created lazily and shared by every method here, so loading, deleting and clearing all act on
     * one instance.
     */
    private MessageRecordAdapter getAdapter() {
        if (adapter == null) {
            adapter = new MessageRecordAdapter(context);
            adapter.setClickListener(this);
        }
        return adapter;
    }

    @Override
    public void onClearConfirmed() {
        EventReport.reportEvent(context, "callrecord_clear");
        long uid = LocalVerify.get().uid;
        // Deletes every type-0 message stored for the current uid, then empties the adapter so the
        // list matches the database.
        ChatMessageHelper.getInstance().deleteMessagesByType(uid, 0);
        getAdapter().clear();
        getAdapter().notifyDataSetChanged();
        setClearEnabled(false);
    }

    private void loadMessages() {
        // For example, after one full page the adapter holds 20 rows, so the next query starts at
        // offset 20 and returns rows 21 to 40.
        messageOffset = getAdapter().getDataCount();
        long uid = LocalVerify.get().uid;
        List<ChatMessage> messages = ChatMessageHelper.getInstance().loadMessagesByType(uid,
                20, messageOffset);
        getAdapter().addAll(messages);
        getAdapter().notifyDataSetChanged();
        // A full page of 20 keeps load-more active. A short page, say 7 rows, tells the list there
        // is nothing further.
        mSwipeRecycle.finishLoadMore(messages.size() >= 20);
        // Stays enabled if earlier pages were shown, even when this page came back empty.
        setClearEnabled(messageOffset > 0 || !messages.isEmpty());
    }

    /**
     * Only rows whose view type is not ITEM_TYPE_NORMAL get a right-side menu, with one red delete
     * item px_128 wide and the full row height.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            if (viewType != MessageRecordAdapter.ITEM_TYPE_NORMAL) {
                int dstWitdth = getResources().getDimensionPixelSize(R.dimen.px_128);
                SwipeMenuItem deleteItem = new SwipeMenuItem(context)
                        .setBackgroundColor(Color.RED)
                        .setText(ResUtils.getString(R.string.manage_delete_text))
                        .setTextColor(Color.WHITE)
                        .setWidth(dstWitdth)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                swipeRightMenu.addMenuItem(deleteItem);// 右侧菜单。
            }
        }
    };

    @Override
    public void onItemClick(Closeable bridge, int adapterPosition, int menuPosition, int direction) {
        // Menu position 0 is the single delete item the creator adds. The menu is closed before
        // the row is removed.
        if (menuPosition == 0) {
            EventReport.reportEvent(context, "callrecord_delete");
            bridge.smoothCloseMenu();
            deleteMessage(adapterPosition);
        }
    }

    /**
     * Resets the list, takes the ChatMessage at that adapter position, and deletes it from the
     * database by id. The same object is then removed from the adapter, and the clear control
     * stays enabled only while rows remain.
     */
    private void deleteMessage(int adapterPosition) {
        if (adapter != null) {
            mSwipeRecycle.reset();
            ChatMessage message = (ChatMessage) getAdapter().getItem(adapterPosition);
            ChatMessageHelper.getInstance().deleteMessageById(message.getMessageId());
            getAdapter().remove(message);
            getAdapter().notifyDataSetChanged();
            setClearEnabled(getAdapter().getDataCount() > 0);
        }
    }

    /**
     * Puts the new message at the top of the list, after resetting the list state.
     */
    @Subscribe(tags = {@Tag("MESSAGE_NEW_NOTIFY")})
    public void onNewMessage(ChatMessage newMessage) {
        mSwipeRecycle.reset();
        getAdapter().add(0, newMessage);
        getAdapter().notifyDataSetChanged();
        clearButton.setEnabled(getAdapter().getItemCount() > 0);
    }

    /**
     * A non-null message is marked as chatted and saved, which disables its row's chat button on
     * the next bind. When needGoRecharge is true, the switch-video state is updated and a notice
     * toast appears, and the success toast follows 1000 ms later. Otherwise the success toast is
     * posted with no delay.
     */
    @Override
    public void onIncomeLoaded(ChatMessage message, MyIncomeResp incomeResp, boolean needGoRecharge) {
        if (message != null) {
            message.setChatState(true);
            ChatMessageHelper.getInstance().updateChatMessage(message);
            getAdapter().notifyDataSetChanged();
        }
        if (needGoRecharge) {
            ConfigServer.updateSwitchVideoState(needGoRecharge);
            ToastUtils.showToastRes(R.string.notify_open_video);
            showToastDelayed(1000);
        } else {
            showToastDelayed(0);
        }
    }

    /**
     * The success toast runs from a Runnable posted to MessageDispatcher after the given delay.
     */
    private void showToastDelayed(long duration) {
        MessageDispatcher.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToastRes(R.string.other_page_comechat_success);
            }
        }, duration);
    }

    /**
     * A null user still opens LivePlayActivity, with an empty LiveRoomResp.
     */
    @Override
    public void onUserClick(MessageUser user) {
        EventReport.reportEvent(context, "callrecord_click");
        LiveRoomResp livingRoom = new LiveRoomResp();
        if (user != null) {
            livingRoom.setUid(user.getUid());
            livingRoom.setNickname(user.getNickname());
            livingRoom.setHead(user.getHead());
        }
        LivePlayActivity.start(context, livingRoom);
    }

    @Override
    public void onChatClick(ChatMessage message) {
        EventReport.reportEvent(context, "callrecord_liaoyiliao_click");
        if (message != null) {
            // The current disturb flag is captured, then switched off before the request. The
            // captured value is what requestIncome receives.
            boolean mainDisturb = LocalUser.get().isDisturb();
            LocalUser.get().setDisturb(false);
            getChatHelper().requestIncome(message, mainDisturb);
        }
    }
}
