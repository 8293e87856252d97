/*
 * Runs the customer-service conversation screen. In onPostCreate it binds views with ButterKnife,
 * attaches the adapter, installs the pull-down handler, loads the first page of stored messages
 * and scrolls to the end. Older messages load in pages of pageSize on each pull-down, using the
 * adapter's current item count as the offset. Typed text goes to FeedbackPresenter. New messages
 * arrive through onMessageReceived or the RxBus tag MESSAGE_NEW_SYSTEM and are appended at the
 * bottom. On destroy it zeroes the unread count of the recent entry and posts
 * FRAGMENT_MESSAGE_NEW_MSG so listeners can refresh.
 */
package cn.ixvatra.chat.module.home.message.feedback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.user.LocalVerify;
import cn.ixvatra.chat.database.ChatMessage;
import cn.ixvatra.chat.database.ChatMessageHelper;
import cn.ixvatra.chat.database.MessageRecent;
import cn.ixvatra.chat.database.MessageRecentHelper;
import cn.ixvatra.chat.manager.CatchLinearLayoutManager;
import cn.ixvatra.chat.manager.EventReport;
import cn.ixvatra.chat.module.base.AbsClearTitleActivity;
import cn.ixvatra.chat.utils.common.AppUtils;
import cn.ixvatra.chat.utils.common.ToastUtils;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class CustomerServiceActivity extends AbsClearTitleActivity
		implements FeedbackContract.MessageListener {

	@BindView(R.id.feedback_et_send)
	protected EditText mEditMessasge;
	@BindView(R.id.feedback_tv_send)
	protected TextView mTvFeedback;
	@BindView(R.id.feedback_ptr_fresh_frame)
	protected PtrClassicFrameLayout mPtrFrame;
	@BindView(R.id.feedback_pull_recycleview)
	protected RecyclerView mRecycleView;
	
	private FeedbackAdapter adapter;
	private FeedbackPresenter presenter;
	/**
	 * Number of messages requested per load. Each query skips the rows already shown, so pages
	 * never overlap while the adapter only grows by loads and appends.
	 */
	private static int pageSize = 20;
	/**
	 * Adapter size just before the latest load. It is used both as the query offset and to decide
	 * whether clearing stays enabled.
	 */
	private int itemCount;
	
	/**
	 * Starts this screen through AppUtils.startActivitySafely instead of calling startActivity
	 * directly.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, CustomerServiceActivity.class);
		AppUtils.startActivitySafely(context, intent);
	}

	@Override
	protected boolean hasClearTitle() {
		return true;
	}

	@Override
	protected int getLayoutId2() {
		return R.layout.activity_feedback;
	}


	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The presenter is created here, before views exist. Views are bound later in
		// onPostCreate, so onSendClick cannot reach a null presenter.
		presenter = new FeedbackPresenter(this);
	}

	@Override
	protected void onPostCreate(@Nullable Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Binding must happen before bindListeners and showClearDialog, because they use
		// mRecycleView and mPtrFrame, which are null until bound.
		ButterKnife.bind(this);

		bindListeners();
		showClearDialog();
		loadMessages();
		// Runs after loadMessages because it reads the adapter's item count to find the last
		// index.
		scrollToBottom();
	}

	@Override
	protected void onDestroy() {
		// Runs before super.onDestroy, so the unread reset and bus post happen while the activity
		// is still valid.
		initViews();
		super.onDestroy();
	}

	@Override
	public void finish() {
		super.finish();

	}
	
	private void initViews() {
		// Fetches the recent entry of type 1 for the current uid, creating it if absent, so
		// resetUnreadCount always gets a row.
		MessageRecent recent = MessageRecentHelper.getInstance().getOrCreateRecent(1, LocalVerify.get().uid);
		MessageRecentHelper.getInstance().resetUnreadCount(recent);
		RxBus.get().post("FRAGMENT_MESSAGE_NEW_MSG", 0);
	}

	private void bindListeners() {
		titleView.setText(R.string.fragment_message_system_title);
		adapter = new FeedbackAdapter(context);
		mRecycleView.setLayoutManager(new CatchLinearLayoutManager(context));
		mRecycleView.setAdapter(adapter);
	}

	/**
	 * 下拉时加载更早的消息
	 */
	private void showClearDialog() {
		mPtrFrame.setPtrHandler(new PtrHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// The load is a direct database read, so the refresh can be completed immediately
				// afterwards.
				loadMessages();
				mPtrFrame.refreshComplete();
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// Allows a pull only when the content is scrolled to its top, so pulling mid-list
				// scrolls instead of loading.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}
		});
	}

	@Override
	public void onClearConfirmed() {
		// Does nothing if views were never set up. Otherwise it deletes the current user's type-1
		// messages and recents, empties the list and disables clearing.
		if (adapter != null) {
			long uid = LocalVerify.get().uid;
			ChatMessageHelper.getInstance().deleteMessagesByType(uid, 1);
			MessageRecentHelper.getInstance().deleteRecentsByOwnerType(uid, 1);
			adapter.clear();
			adapter.notifyDataSetChanged();
			setClearEnabled(false);
		}
	}

	private void loadMessages() {
		// Example: with 20 items shown, the query asks for 20 rows at offset 20. With 0 items and
		// an empty result, clearing is disabled.
		itemCount = adapter.getItemCount();
		List<ChatMessage> data = ChatMessageHelper.getInstance()
				.loadUnreadMessages(pageSize, itemCount);
		// addMessages inserts each row at the top, so the older page lands above what is already
		// shown.
		adapter.addMessages(data);
		adapter.notifyDataSetChanged();
		setClearEnabled((itemCount > 0 || !data.isEmpty()));
	}

	@OnTextChanged(value = R.id.feedback_et_send, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
	public void afterTextChanged(Editable editable) {
		mTvFeedback.setEnabled(editable.length() > 0);
	}

	@OnClick(R.id.feedback_tv_send)
	public void onSendClick(View view) {
		String message = mEditMessasge.getText().toString();
		// The send button is disabled for empty text, but this check still guards the click path.
		if (TextUtils.isEmpty(message)) {
			ToastUtils.showToastRes(R.string.notify_message_no_be_null);
		} else {
			EventReport.reportEvent(this,"message_to_ixvatra");
			presenter.sendFeedback(message);
			// Clearing the field fires afterTextChanged with length 0, which disables the send
			// button again.
			mEditMessasge.setText(null);
		}
	}

	@Override
	public void onMessageReceived(ChatMessage entity) {
		// A null entity is ignored.
		if (entity != null) {
			appendMessage(entity);
		}
	}

	private void appendMessage(ChatMessage entity) {
		adapter.addItem(entity);
		adapter.notifyDataSetChanged();
		// Clearing is enabled whenever at least one item is now shown.
		setClearEnabled(adapter.getItemCount() > 0);
		// Scrolls after every append so the newest message stays visible.
		this.scrollToBottom();
	}

	private void scrollToBottom() {
		if (mRecycleView != null && adapter != null) {			
			int lastIndex = Math.max(0, adapter.getItemCount() - 1);
			mRecycleView.scrollToPosition(lastIndex);
		}
	}

	// 1:1系统消息通知
	@Subscribe(tags = { @Tag("MESSAGE_NEW_SYSTEM") })
	public void onNewMessage(ChatMessage entity) {
		// The adapter is null before onPostCreate, so bus events arriving earlier are dropped.
		// Only entities with showType 1 are appended.
		if (adapter != null && entity != null) {
			if (this.isSystemMessage(entity)) {
				this.appendMessage(entity);
			}
		}
	}

	private boolean isSystemMessage(ChatMessage entity) {
		return entity.getShowType() == 1;
	}


}
