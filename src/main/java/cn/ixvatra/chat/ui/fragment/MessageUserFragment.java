/*
 * Runs a one-to-one chat screen for one peer, taken from a MessageRecent argument, with an
 * optional UserInfoResp. After binding, setup creates the list adapter, fills the header and the
 * first page of local history, hooks pull-to-refresh and the resize listener, and attaches the
 * child gift panel. Text and gifts go out through a lazily created MessagePresenter, which reports
 * back through the MessageView callbacks. Incoming messages, retries and profile updates arrive as
 * bus events filtered to this peer. The keyboard and the gift panel share the bottom area:
 * onResize, onTouch and onGiftClick coordinate keyboardHeight, keyboardShowing and the panel's
 * layout height.
 */
package cn.ixvatra.chat.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.req.PrivateChatParam;
import cn.ixvatra.chat.bean.resp.GiftResp;
import cn.ixvatra.chat.bean.resp.PrivateGiftResp;
import cn.ixvatra.chat.bean.resp.UserInfoResp;
import cn.ixvatra.chat.bean.user.LocalUser;
import cn.ixvatra.chat.bean.user.LocalVerify;
import cn.ixvatra.chat.database.ChatMessage;
import cn.ixvatra.chat.database.MessageRecent;
import cn.ixvatra.chat.database.ChatMessageHelper;
import cn.ixvatra.chat.database.MessageRecentHelper;
import cn.ixvatra.chat.manager.CatchLinearLayoutManager;
import cn.ixvatra.chat.manager.EventReport;
import cn.ixvatra.chat.module.home.message.send.MessageContract;
import cn.ixvatra.chat.module.home.message.send.MessagePresenter;
import cn.ixvatra.chat.module.live.room.LivePlayActivity;
import cn.ixvatra.chat.ui.adapter.UserMessageAdapter;
import cn.ixvatra.chat.ui.base.AbsTitleFragment;
import cn.ixvatra.chat.ui.dialog.base.AlertCommonDialog;
import cn.ixvatra.chat.ui.widgets.PtrClassicFrame;
import cn.ixvatra.chat.ui.widgets.ReSizeRelativeLayout;
import cn.ixvatra.chat.utils.common.ResUtils;
import cn.ixvatra.chat.utils.common.KeyboardUtils;
import cn.ixvatra.chat.utils.common.ToastUtils;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

import org.evvovo.common.utils.ViewUtils;

/**
 * Implements the list's touch listener, the presenter's view, the gift panel's selection listener
 * and the root layout's resize listener, so all four kinds of callback land here.
 */
public class MessageUserFragment extends AbsTitleFragment
    implements View.OnTouchListener, MessageContract.MessageView, GiftFragment.GiftSelectListener,
    ReSizeRelativeLayout.OnResizeListener {

  @BindView(R.id.user_message_root_container) protected ReSizeRelativeLayout mRootResizeLayout;
  @BindView(R.id.user_message_ptr_frame) protected PtrClassicFrame mPtrFrame;
  @BindView(R.id.user_message_recycle_view) protected RecyclerView mRecyclerView;
  @BindView(R.id.user_message_tv_title) protected TextView mTvtitle;
  @BindView(R.id.user_message_edit_input) protected EditText mEditInput;
  @BindView(R.id.user_message_tv_send) protected TextView mTvSend;
  @BindView(R.id.user_message_iv_gift) protected ImageView mIvGift;
  @BindView(R.id.user_message_bottom_content) protected LinearLayout mFrameContent;
  @BindView(R.id.user_message_iv_video) protected ImageView mIvVideo;

  /**
   * Each dialog is built lazily once and then reused.
   */
  private AlertCommonDialog retryDialog;
  private AlertCommonDialog deleteDialog;

  private MessageRecent recentMessage;
  private UserInfoResp userInfo;

  private MessagePresenter presenter;

  private UserMessageAdapter adapter;
  private GiftFragment giftFragment;

  /**
   * Zero while the keyboard is down; onResize sets it to the measured keyboard height.
   */
  private int keyboardHeight;
  /**
   * Starts at the px_490 dimension and is overwritten with each measured keyboard height, so the
   * gift panel opens at the keyboard's size.
   */
  private int defaultPanelHeight = ResUtils.getDimenPixelOffset(R.dimen.px_490);
  /**
   * Offset of the next history page read by loadHistoryMessages.
   */
  private int loadedCount;
  /**
   * Marks a keyboard hide started by a tap on the list, so the resize that follows does not open
   * the gift panel.
   */
  private boolean keyboardShowing;

  @Override protected int getLayoutId() {
    return R.layout.activity_user_message;
  }

  /**
   * The MessageRecent goes under FRAGMENT_USER_MESSAGE_PARAM and the UserInfoResp under
   * FRAGMENT_RECENT_MESSAGE_PARAM; parseArguments reads the same keys, so both must change
   * together.
   */
  public static MessageUserFragment newInstance(MessageRecent messageRecent, UserInfoResp userInfoResp) {
    Bundle args = new Bundle();
    args.putParcelable("FRAGMENT_USER_MESSAGE_PARAM", messageRecent);
    args.putParcelable("FRAGMENT_RECENT_MESSAGE_PARAM", userInfoResp);
    MessageUserFragment fragment = new MessageUserFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override protected boolean shouldShowTitleBar() {
    return true;
  }

  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Views are bound before any init step touches them. Without the recent-message argument
    // nothing else is set up, leaving the adapter and gift panel null. initRecyclerView must run
    // before initHeader, because initHeader loads history into the adapter that initRecyclerView
    // creates.
    ButterKnife.bind(this, contentView);
    if (parseArguments()) {
      initRecyclerView();
      initHeader();
      initPtrFrame();
      initGiftFragment();
    }
  }

  /**
   * Detach the presenter so late results do not reach a destroyed fragment. Dismiss the dialogs so
   * they do not outlive the fragment.
   */
  @Override public void onDestroy() {
    if (retryDialog != null) {
      retryDialog.dismiss();
      retryDialog = null;
    }
    if (deleteDialog != null) {
      deleteDialog.dismiss();
      deleteDialog = null;
    }
    if (presenter != null) {
      presenter.detach();
      presenter = null;
    }
    super.onDestroy();
  }

  @Override public void onResume() {
    super.onResume();
    if (giftFragment != null) {
      // Reads the balance from LocalUser each time the screen resumes, so a balance that changed
      // while away is shown.
      giftFragment.showBalance(LocalUser.get().getBalance());
    }
  }

  private void initGiftFragment() {
    // The gift panel is a child fragment declared inside the bottom container, so it is looked up
    // rather than created; when it is absent, gift selection stays unwired.
    giftFragment = (GiftFragment) getChildFragmentManager().findFragmentById(R.id.user_message_bottom_content);
    if (giftFragment != null) {
      giftFragment.setUid(recentMessage.getUid());
      giftFragment.setSelectListener(this);
    }
    // Touches on the list close the keyboard or the gift panel; see onTouch.
    mRecyclerView.setOnTouchListener(this);
  }

  private boolean parseArguments() {
    recentMessage = getArguments().getParcelable("FRAGMENT_USER_MESSAGE_PARAM");
    userInfo = getArguments().getParcelable("FRAGMENT_RECENT_MESSAGE_PARAM");
    // Only the recent message is required; a null userInfo is fetched later by initHeader.
    if (recentMessage == null) {
      ToastUtils.showToastRes(R.string.error_param);
      return false;
    }
    return true;
  }

  private void initRecyclerView() {
    // The adapter is given the same MessageRecent object, which onUserInfoUpdate later edits in
    // place before redrawing.
    adapter = new UserMessageAdapter(context, recentMessage);
    mRecyclerView.setLayoutManager(new CatchLinearLayoutManager(context));
    mRecyclerView.setAdapter(adapter);
  }

  private void initHeader() {
    // Without a profile, the video button keeps its layout default until showUserInfo arrives;
    // with one, it is hidden when the peer's isDisturb flag is set.
    if (userInfo == null) {
      getPresenter().loadUserInfo(recentMessage.getUid());
    }

    mTvtitle.setText(recentMessage.getNickname());
    if (userInfo != null) {
      mIvVideo.setVisibility(userInfo.isDisturb() ? View.GONE : View.VISIBLE);
    }

    // Each opening stores the chat warning as a system message through the presenter, then reads
    // the first page of history and jumps to the last item.
    sendWarningMessage();
    loadHistoryMessages();
    scrollToBottom();
  }

  private void sendWarningMessage() {
    getPresenter().saveSystemMessage(LocalUser.get().getUid(), recentMessage.getUid(),
        ResUtils.getString(R.string.notify_user_chat_warnning));
  }

  /**
   * Creates the presenter on first use and attaches this fragment as its view; onDestroy detaches
   * and nulls it.
   */
  private MessagePresenter getPresenter() {
    if (presenter == null) {
      presenter = new MessagePresenter();
      presenter.setView(this);
    }
    return presenter;
  }

  private void loadHistoryMessages() {
    if (recentMessage != null) {
      // Pages by offset, with a page size of 10 and the adapter's current item count as the
      // offset. With 0 items, the first call reads up to 10 from offset 0; the next pull reads
      // from offset 10.
      loadedCount = adapter.getItemCount();
      List<ChatMessage> messages = ChatMessageHelper.getInstance()
          .loadMessagesBetween(LocalVerify.get().uid, recentMessage.getUid(), 10, loadedCount);
      adapter.addAll(messages);
      adapter.notifyDataSetChanged();
    }
  }

  private void initPtrFrame() {
    mRootResizeLayout.setOnResizeListener(this);
    mPtrFrame.setPtrHandler(new PtrHandler() {
      @Override public void onRefreshBegin(PtrFrameLayout frame) {
        // The refresh indicator is closed at once because the history read below returns its list
        // synchronously.
        mPtrFrame.refreshComplete();
        if (recentMessage != null) {
          loadHistoryMessages();
        }
      }

      @Override public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Pull-to-refresh starts only when the list is already at its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
      }
    });
  }

  private void scrollToBottom() {
    if (mRecyclerView != null && adapter != null) {
      // Clamped at 0 so that an empty list scrolls to position 0 rather than -1.
      int position = Math.max(0, adapter.getItemCount() - 1);
      mRecyclerView.scrollToPosition(position);
    }
  }

  @OnTextChanged(value = R.id.user_message_edit_input, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
  public void afterTextChanged(Editable editable) {
    int length = editable.length();
    // The send button and the gift icon swap: send shows only while there is text, the gift icon
    // only while the field is empty.
    ViewUtils.setGone(mTvSend, length == 0);
    ViewUtils.setGone(mIvGift, length > 0);
  }

  @OnClick(R.id.user_message_tv_send)
  public void onSendClick(View view) {
    String message = mEditInput.getText().toString();
    if (TextUtils.isEmpty(message)) {
      ToastUtils.showToastRes(R.string.notify_empty_message);
    } else {
      // Text made only of spaces, line separators or format characters is refused; the input is
      // cleared only after a send.
      if (containsValidChar(message)) {
        sendMessage(message);
        mEditInput.setText(null);
      } else {
        ToastUtils.showToastRes(R.string.notify_please_input_correct_content);
      }
    }
  }

  /**
   * Walks the text by code point, so a surrogate pair such as an emoji is read as one character.
   * Returns true at the first character whose type is not FORMAT, LINE_SEPARATOR or
   * SPACE_SEPARATOR. "  " returns false, while " a" returns true at index 1. Tab and newline are
   * of type CONTROL, so they count as valid; an empty sequence returns false.
   */
  public static boolean containsValidChar(CharSequence msg) {
    final int codeCount = msg.length();
    int point;
    for (int index = 0; index < codeCount; index += Character.charCount(point)) {
      point = Character.codePointAt(msg, index);
      int type = Character.getType(point);
      if (type != Character.FORMAT && type != Character.LINE_SEPARATOR && type != Character.SPACE_SEPARATOR) {
        return true;
      }
    }
    return false;
  }

  private void sendMessage(String message) {
    if (recentMessage != null) {
      // The presenter builds the outgoing message, and its uuid is passed as the nimid so the
      // request and the local message carry the same id.
      ChatMessage chatMessage = getPresenter().buildTextMessage(recentMessage, message);
      final Long messageId = chatMessage.getMessageId();

      PrivateChatParam param = new PrivateChatParam();
      param.setMsg(message);
      param.setTuid(recentMessage.getUid());
      param.setNimid(chatMessage.getUuid());
      // The true flag marks a first send; resendMessage passes false to the same call.
      getPresenter().sendPrivateChat(param, chatMessage, true);

      // The message is added to the list only when it came back with a positive id; a null or
      // non-positive id leaves it out.
      if (messageId != null && messageId > 0) {
        appendMessage(chatMessage);
      }
    }
  }

  @Override public void showMessageSent(final ChatMessage message) {
    // The sent time is stamped locally when the presenter reports success, then the row is updated
    // with no error.
    message.setCreateTime(System.currentTimeMillis());
    if (adapter != null) {
      adapter.updateMessage(message, null, false);
    }
  }

  @Override public void showMessageFailed(final ChatMessage message, String error) {
    EventReport.reportEvent(context, "messagelimit_chat_showtoast");

    // The presenter gets the message and the error first, then the row is marked failed with the
    // error text and the list jumps to its end.
    getPresenter().resendMessage(message, error);

    if (adapter != null) {
      adapter.updateMessage(message, error, true);
    }
    scrollToBottom();
  }

  @OnClick(R.id.user_message_iv_back)
  public void onBackClick(View view) {
    goBack();
  }

  @OnClick(R.id.user_message_iv_video)
  public void onVideoClick(View view) {
    EventReport.reportEvent(context, "click_live_chat_from_chat_page");
    // Without a profile, a tap only starts loading it; showUserInfo stores the profile, and a
    // second tap then opens LivePlayActivity.
    if (userInfo != null) {
      LivePlayActivity.start(context, userInfo);
    } else if (recentMessage != null) {
      getPresenter().loadUserInfo(recentMessage.getUid());
    } else {
      ToastUtils.showToastRes(R.string.error_get_user_info);
    }
  }

  @OnClick(R.id.user_message_iv_gift)
  public void onGiftClick(View view) {
    EventReport.reportEvent(context, "click_gift_from_chat_page");
    // A panel height of 0 means the gift panel is closed. If the keyboard is up, the tap only
    // hides it, and a grow that onResize then sees has keyboardShowing false, so the panel opens
    // there. Otherwise the panel opens at once at getPanelHeight. A tap while the panel is open
    // closes it.
    if (getBottomPanelHeight() == 0) {
      if (getKeyboardHeight() > 0) {
        KeyboardUtils.hideSoftInput(getActivity());
      } else {
        setBottomPanelHeight(getPanelHeight());
        scrollToBottom();
      }
    } else {
      setBottomPanelHeight(0);
    }
  }

  @Override public void onResize(boolean keyboardOpened, int l, int t, int r, int oldHeight) {
    // With an old height of 0 there is nothing to compare against, so the event is ignored. Events
    // with keyboardOpened true are not acted on.
    if (oldHeight == 0) {
      return;
    }
    int diff = t - oldHeight;
    if (!keyboardOpened) {
      // The layout shrank, and the shrink becomes both the keyboard height and the panel height.
      // Example: an old height of 1800 and a new one of 1100 give a diff of -700, so
      // keyboardHeight and defaultPanelHeight become 700 and the panel is closed.
      if (diff < 0) {
        scrollToBottom();
        setBottomPanelHeight(0);
        diff = Math.abs(diff);
        defaultPanelHeight = diff;
        setKeyboardHeight(diff);
        setBottomPanelHeight(0);
      } else if (!keyboardShowing) {
        setKeyboardHeight(0);
        setBottomPanelHeight(getPanelHeight());
      } else {
        // A tap on the list closed the keyboard, so the panel stays closed.
        setKeyboardHeight(0);
      }
      scrollToBottom();
      // keyboardShowing is a one-shot flag: it affects only the resize right after onTouch set it.
      keyboardShowing = false;
    }
  }

  private void setKeyboardHeight(int height) {
    keyboardHeight = height;
  }

  private int getKeyboardHeight() {
    return keyboardHeight;
  }

  private int getPanelHeight() {
    // Returns defaultPanelHeight when it is positive, otherwise the px_490 dimension read again.
    int defaultPaneHeight = ResUtils.getDimenPixelOffset(R.dimen.px_490);
    return defaultPanelHeight > 0 ? defaultPanelHeight : defaultPaneHeight;
  }

  private void setBottomPanelHeight(int height) {
    // Every call with a positive height asks the gift panel to request gifts. The cast requires
    // the bottom container's parent to be a RelativeLayout, and the height in its params is the
    // panel's open or closed state.
    if (height > 0 && giftFragment != null) {
      giftFragment.requestGifts();
    }
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mFrameContent.getLayoutParams();
    params.height = height;
    mFrameContent.setLayoutParams(params);
  }

  private int getBottomPanelHeight() {
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mFrameContent.getLayoutParams();
    return params.height;
  }

  @Subscribe(tags = { @Tag("MESSAGE_NEW_USER_MSG") })
  public void onNewMessage(ChatMessage message) {
    if (adapter != null && isMessageForMe(message)) {
      appendMessage(message);
    }
  }

  @Subscribe(tags = { @Tag("MESSAGE_RECHARGE_VIP") })
  public void onChargeVip(Boolean success) {
    // A successful VIP recharge redraws every row without adding data.
    if (adapter != null && success) {
      adapter.notifyDataSetChanged();
    }
  }

  /**
   * Adds one message, redraws and jumps to the end; a null message is ignored.
   */
  public void appendMessage(ChatMessage message) {
    if (message != null) {
      adapter.addItem(message);
      adapter.notifyDataSetChanged();
      scrollToBottom();
    }
  }

  /**
   * True only for messages of the chat with this peer: each of them, sent or received, is stored
   * with the local user as userId and the peer as targetUserId.
   */
  private boolean isMessageForMe(ChatMessage message) {
    return recentMessage != null && recentMessage.getUid() == message.getTargetUserId() &&
        LocalVerify.isMyself(message.getUserId());
  }

  @Override public void showUserInfo(UserInfoResp info) {
    // The profile is stored even when null, which sends the next video tap back to loading it.
    userInfo = info;
    if (userInfo != null) {
      mIvVideo.setVisibility(userInfo.isDisturb() ? View.GONE : View.VISIBLE);
    }
    if (info != null && info.isDeleted()) {
      // The dialog for a deleted peer is built once; later calls only show it again.
      if (deleteDialog == null) {
        deleteDialog = new AlertCommonDialog(context);
        deleteDialog.setCanceledOnTouchOutside(false);
        deleteDialog.setMessage(R.string.dialog_delete_user_content);
        deleteDialog.setCancelText(R.string.dialog_delete_user_close);
        deleteDialog.setOkText(R.string.dialog_delete_user_delelte);
        deleteDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
          // Runs on every dismissal, so closing the dialog by any route reports the close event
          // and leaves the screen.
          @Override public void onDismiss(DialogInterface dialog) {
            EventReport.reportEvent(context, "userdisabled_message_popups_close_click");
            goBack();
          }
        });
        deleteDialog.setOkCallback(new AlertCommonDialog.OkCallback() {
          @Override public boolean onConfirm() {
            EventReport.reportEvent(context, "userdisabled_message_popups_delete_click");
            if (recentMessage != null) {
              // Confirming deletes the local messages with this peer for the recent entry's show
              // type, and also deletes the recent entry.
              ChatMessageHelper.getInstance()
                  .deleteMessagesBetween(LocalVerify.get().uid, recentMessage.getUid(), recentMessage.getShowType());
              MessageRecentHelper.getInstance().deleteRecentByMid(recentMessage);
            }
            return true;
          }
        });
      }
      // Skipped when the fragment is not added to an activity.
      if (isAdded()) {
        EventReport.reportEvent(context, "userdisabled_message_popups_show");
        deleteDialog.show();
      }
    }
  }

  @Override public void onGiftSelected(GiftResp giftResp) {
    if (recentMessage != null) {
      // The presenter receives the whole recent entry, not just the peer's uid.
      getPresenter().sendGift(recentMessage, giftResp);
    }
  }

  @Override public void showGiftSent(PrivateGiftResp data, ChatMessage message) {
    EventReport.reportEvent(context, "send_gift_from_chat_page");
    // The balance is updated only together with a non-null gift message, and it is saved to
    // LocalUser so that onResume shows it too.
    if (message != null) {
      appendMessage(message);
      LocalUser.updateBalance(data.getBalance());
      if (giftFragment != null) {
        giftFragment.showBalance(data.getBalance());
      }
    }
  }

  /**
   * Second bus tag for incoming chat messages, with the same peer filter; unlike onNewMessage, it
   * assumes the adapter already exists.
   */
  @Subscribe(tags = @Tag("MESSAGE_NEW_PRIVATE_MSG")) public void onChatSubscribe(ChatMessage message) {
    if (message != null && isMessageForMe(message)) {
      adapter.addItem(message);
      adapter.notifyDataSetChanged();
      scrollToBottom();
    }
  }

  @Override public boolean onTouch(View v, MotionEvent event) {
    // On a touch down, a visible keyboard takes priority: keyboardShowing is set before hiding it
    // so that onResize keeps the gift panel closed. With the keyboard down, an open panel is
    // closed instead. Returning false lets the list still handle the touch for scrolling.
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      if (getKeyboardHeight() > 0) {
        keyboardShowing = true;
        KeyboardUtils.hideSoftInput(getActivity());
      } else if (getBottomPanelHeight() > 0) {
        setBottomPanelHeight(0);
        scrollToBottom();
      }
    }
    return false;
  }

  @Subscribe(tags = @Tag("ACTION_CLICK_RETRY")) public void onRetrySubscribe(final ChatMessage message) {
    if (isAdded()) {
      // The dialog is created once, but its OK callback is replaced on every event, so confirming
      // resends the message from the latest retry tap.
      if (retryDialog == null) {
        retryDialog = new AlertCommonDialog(context);
        retryDialog.setMessage(R.string.dialog_retry_message_content);
        retryDialog.setOkText(R.string.dialog_retry_message_ok_text);
      }
      retryDialog.setOkCallback(new AlertCommonDialog.OkCallback() {
        @Override public boolean onConfirm() {
          resendMessage(message);
          return true;
        }
      });
      retryDialog.show();
    }
  }

  /**
   * Resends the existing message with its original uuid and the false flag; it is not appended
   * again because it is already in the list.
   */
  private void resendMessage(ChatMessage message) {
    if (recentMessage != null) {
      PrivateChatParam param = new PrivateChatParam();
      param.setMsg(message.getMsg());
      param.setTuid(recentMessage.getUid());
      param.setNimid(message.getUuid());
      getPresenter().sendPrivateChat(param, message, false);
    }
  }

  @Subscribe(tags = { @Tag("MESSAGE_USER_INFO_UPDATE") }) public void onUserInfoUpdate(UserInfoResp info) {
    // Only updates for this peer apply. The recent entry is edited in place, and the adapter holds
    // the same object, so a full redraw shows the new name and photo.
    if (recentMessage != null && info != null && recentMessage.getUid() == info.getUid()) {
      recentMessage.setPhoto(info.getHead());
      recentMessage.setNickname(info.getNickname());
      mTvtitle.setText(info.getNickname());
      adapter.notifyDataSetChanged();
    }
  }
}
