/*
 * Profile editing screen: on every resume it redraws nickname, sex, signature, age, height, type
 * label, avatar and chat abilities from LocalUser, and row clicks open an editor activity or
 * dialog. Age, height and label picks go to UserEditPresenter, which calls back through
 * EditResultListener once the server accepts them; the screen then updates LocalUser and the row.
 * Avatar changes go through PhotoPickDialog and ImagePicker, with RxBus events reporting a
 * finished upload or a cancelled crop. Views are bound in onCreate and the presenter is built in
 * onPostCreate.
 */
package cn.ixvatra.chat.module.usermodify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.resp.ChatAbilityItem;
import cn.ixvatra.chat.bean.resp.LabelItemResp;
import cn.ixvatra.chat.bean.resp.UserInfoResp;
import cn.ixvatra.chat.bean.user.LocalUser;
import cn.ixvatra.chat.manager.EventReport;
import cn.ixvatra.chat.module.assess.widgets.AssessFrame;
import cn.ixvatra.chat.module.chatability.ChatAbilityActivity;
import cn.ixvatra.chat.module.live.state.LiveStateManager;
import cn.ixvatra.chat.translate.TranslationManager;
import cn.ixvatra.chat.ui.activity.NickEditActivity;
import cn.ixvatra.chat.ui.base.AbsTitleActivity;
import cn.ixvatra.chat.ui.dialog.base.AbsListBottomDialog;
import cn.ixvatra.chat.ui.dialog.custom.AgePickDialog;
import cn.ixvatra.chat.ui.dialog.custom.HeightEditDialog;
import cn.ixvatra.chat.ui.dialog.custom.LabelsDialog;
import cn.ixvatra.chat.ui.dialog.custom.PhotoPickDialog;
import cn.ixvatra.chat.ui.widgets.SettingItemLayout;
import cn.ixvatra.chat.utils.common.AppUtils;
import cn.ixvatra.chat.utils.common.ImagePicker;
import cn.ixvatra.chat.utils.common.JsonUtils;
import cn.ixvatra.chat.utils.common.ResUtils;
import cn.ixvatra.chat.utils.common.ToastUtils;
import cn.ixvatra.chat.utils.image.ImageLoader;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import java.util.ArrayList;
import java.util.List;

import org.evvovo.common.utils.ViewUtils;

public class UserEditActivity extends AbsTitleActivity implements
		UserEditCallbacks.EditResultListener,
		AbsListBottomDialog.OnItemClickListener,
		AgePickDialog.OnAgePickListener,
		HeightEditDialog.OnHeightSelectedListener, PhotoPickDialog.OnPhotoPickListener,
		ImagePicker.ImageHost {

	/**
	 * Created in onPostCreate; onTypeClick, onItemClick, onHeightSelected and onAgePicked use it
	 * without a null check.
	 */
	private UserEditPresenter presenter;

	@BindView(R.id.user_edit_item_nickname)
	protected SettingItemLayout mItemNickName;
	@BindView(R.id.user_edit_item_age)
	protected SettingItemLayout mItemAge;
	@BindView(R.id.user_edit_item_height)
	protected SettingItemLayout mItemHeight;
	@BindView(R.id.user_edit_item_sex)
	protected SettingItemLayout mItemSex;
	@BindView(R.id.user_edit_item_type)
	protected SettingItemLayout mItemType;

	@BindView(R.id.setting_item_tv_signature)
	protected TextView mTvSignature;

	@BindView(R.id.setting_item_chat_ability)
	protected AssessFrame mChatAbilityFrame;
	@BindView(R.id.setting_item_chat_unset)
	protected TextView mTvChatUnSet;

	@BindView(R.id.user_edit_iv_logo)
	protected ImageView mUserEditIvLogo;

	@BindView(R.id.user_edit_tv_audit)
	protected TextView mUserTvAudit;

	/**
	 * Created lazily on the first photo click and kept for reuse; released, dismissed and cleared
	 * in onDestroy.
	 */
	private PhotoPickDialog photoDialog;

	/**
	 * Created for the first non-empty ability list and reused afterwards, so the frame keeps one
	 * adapter.
	 */
	private ChatAbilityAdapter chatAbilityAdapter;

	public static void start(Context context) {
		AppUtils.startActivitySafely(context, new Intent(context, UserEditActivity.class));
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_user_edit_info;
	}

	@Override
	protected boolean hasTitleBar() {
		return true;
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleRes(R.string.activity_user_edit_info_title);
		ButterKnife.bind(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Runs on every resume, so changes made on screens opened from here show once LocalUser
		// holds them.
		refreshUserInfo();
	}

	@Override
	protected void onDestroy() {
		// Dismissing here keeps the dialog window from outliving the activity; the field is
		// cleared so a later click would build a new one.
		if (photoDialog != null) {
			photoDialog.release();
			photoDialog.dismiss();
			photoDialog = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onPostCreate(@Nullable Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		presenter = new UserEditPresenter(this);
	}

	private void refreshUserInfo() {
		UserInfoResp user = LocalUser.get();
		mItemNickName.setValue(user.getNickname());
		mItemSex.setValue(user.getSexStr());
		mTvSignature.setText(user.getSignature());
		refreshChatAbility(user);
		ViewUtils.setVisible(mUserTvAudit, user.headInAudit);
		// An age of 0 or below counts as unset and shows 18 instead.
		if (user.age > 0) {
			mItemAge.setValue(String.valueOf(user.age));
		} else {
			mItemAge.setValue("18");
		}

		// Unset height falls back to 160 before formatting: a stored height of 0 is shown as the
		// format string filled with 160, while 175 is shown with 175.
		String heightFormat = ResUtils.getStringFormat(R.string.format_user_height, user.height > 0 ? user.height : 160);
		mItemHeight.setValue(heightFormat);

		if (TextUtils.isEmpty(user.text)) {
			// 未设置时红色提示
			mItemType.setColoredValue(Color.RED, R.string.notify_no_setting);
		} else {
			// The same grey is used by onLabelSaved and onHeightSaved, so a value looks alike
			// whether loaded here or just saved.
			int color = ResUtils.getColor(R.color.color_797780);
			mItemType.setColoredValue(color, user.text);
		}
		ImageLoader.getInstance().displayWithHolder(mUserEditIvLogo,
				user.getHead(), R.drawable.icon_edit_default_photo);
	}

	private void refreshChatAbility(UserInfoResp user) {
		// user.chats is parsed as a JSON array of ChatAbilityItem; a null or empty result hides
		// the ability frame and shows the not-set text instead.
		List<ChatAbilityItem> items = JsonUtils.fromJsonArray(user.chats, ChatAbilityItem.class);
		if (items == null || items.isEmpty()) {
			ViewUtils.hide(mChatAbilityFrame);
			ViewUtils.show(mTvChatUnSet);

		} else {
			// The adapter is attached only once; later refreshes swap its list and call
			// notifyDataSetChanged, which setItems alone does not do.
			if (chatAbilityAdapter == null) {
				chatAbilityAdapter = new ChatAbilityAdapter(mContext);
				chatAbilityAdapter.setItems(items);
				mChatAbilityFrame.setAdapter(chatAbilityAdapter);
			} else {
				chatAbilityAdapter.setItems(items);
				chatAbilityAdapter.notifyDataSetChanged();
			}

			ViewUtils.show(mChatAbilityFrame);
			ViewUtils.hide(mTvChatUnSet);
		}
	}

	@OnClick(R.id.user_edit_modify_photo)
	public void onPhotoClick(View view) {
		if (photoDialog == null) {
			photoDialog = new PhotoPickDialog(mContext);
			photoDialog.setOnPhotoPickListener(this);
		}
		// Skips showing on a finishing activity and avoids showing the same dialog twice.
		if (!isFinishing()) {
			if (!photoDialog.isShowing()) {
				photoDialog.show();
			}
		}
	}

	@OnClick(R.id.user_edit_item_nickname)
	public void onNickNameClick(View view) {
		NickEditActivity.startNicknameEdit(mContext);
	}

	@OnClick(R.id.user_edit_item_age)
	public void onAgeClick(View view) {
		AgePickDialog dialog = new AgePickDialog();
		dialog.setPickListener(this);
		dialog.show(getSupportFragmentManager(), "AgeDialog");
	}

	@OnClick(R.id.user_edit_item_height)
	public void onHeightClick(View view) {
		HeightEditDialog dialog = new HeightEditDialog();
		dialog.setOnHeightSelectedListener(this);
		dialog.show(getSupportFragmentManager(), "HeightDialog");
	}

	/**
	 * 个人类型
	 */
	@OnClick(R.id.user_edit_item_type)
	public void onTypeClick(View view) {
		// The result arrives later through showLabelsDialog or onConfigError.
		presenter.loadLabels();
	}

	@OnClick(R.id.user_edit_item_sign)
	public void onSignClick(View view) {
		NickEditActivity.startSignatureEdit(mContext);
	}

	@OnClick(R.id.user_edit_item_ability)
	public void onChatAbilityClick(View view) {
		EventReport.reportEvent(mContext, "chatlabel_modify_click");
		ChatAbilityActivity.start(mContext);
	}

	@Subscribe(tags = {@Tag("USER_CENTER_UPDATE_AVATAR")})
	public void onUpdateAvatar(String avatarUrl) {
		EventReport.reportEvent(mContext, "upload_head_succeed_from_edit_data");
		ImageLoader.getInstance().displayWithHolder(mUserEditIvLogo, avatarUrl, R.drawable.icon_edit_default_photo);
		// Marks the cached user's avatar as under review, so the audit badge stays visible after
		// the next refresh in onResume.
		LocalUser.get().headInAudit = true;
		ViewUtils.setVisible(mUserTvAudit, true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Hands camera and gallery results to ImagePicker along with this host.
		ImagePicker.onActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	public boolean onCameraSelected(View v) {
		// While a live session is connecting or connected, the camera is not opened and a toast is
		// shown instead.
		if (LiveStateManager.getInstance().isConnectingOrComplete()) {
			ToastUtils.showToastRes(R.string.notify_living_canot_use_camera);
		} else {
			ImagePicker.openCamera(this);
		}
		return true;
	}

	@Override
	public boolean onGallerySelected(View v) {
		ImagePicker.openGallery(this);
		return true;
	}

	@Subscribe(tags = {@Tag("photo_crop_cancal")})
	public void onCancal(Integer res) {
		// A cancelled crop reopens a picker: 1 reopens the gallery, 0 the camera, any other value
		// opens nothing; the transition animation is turned off in every case.
		if (res == 1) {
			ImagePicker.openGallery(this);
		} else if (res == 0) {
			ImagePicker.openCamera(this);
		}
		overridePendingTransition(0, 0);
	}

	@Override
	public Activity getHostActivity() {
		return this;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// ImagePicker sees the permission result before the superclass does.
		ImagePicker.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onItemClick(View view) {
		// Label rows carry their LabelItemResp in the view tag; a click on a view without one is
		// ignored. The user's current sex is sent along with the label.
		LabelItemResp labelItem = (LabelItemResp) view.getTag();
		if (labelItem != null) {
			presenter.updateLabel(LocalUser.get().getSex(), labelItem);
		}
	}

	@Override
	public void onLabelSaved(LabelItemResp labelItem) {
		EventReport.reportEvent(mContext, "edit_type_succeed_from_edit_data");
		// LocalUser keeps the untranslated label text, while the row shows the translated form.
		LocalUser.get().setText(labelItem.text);
		int color = ResUtils.getColor(R.color.color_797780);
		mItemType.setColoredValue(color, TranslationManager.getInstance().translate(labelItem.text));
	}

	@Override
	public void showLabelsDialog(ArrayList<LabelItemResp> labels) {
		LabelsDialog labelDialog = LabelsDialog.newInstance(labels);
		labelDialog.setOnItemClickListener(this);
		labelDialog.show(getSupportFragmentManager(), "Labels");
	}

	@Override
	public void onConfigError() {
		ToastUtils.showToastRes(R.string.error_get_config_server);
	}

	/**
	 * 设置身高
	 */
	@Override
	public void onHeightSelected(int height) {
		// Picking the height already stored sends no request.
		if (LocalUser.get().height != height) {
			presenter.updateHeight(height);
		}
	}

	@Override
	public void onHeightSaved(int height) {
		EventReport.reportEvent(mContext, "edit_height_succeed_from_edit_data");
		// The cache and the row change only after the server accepted the value, since this is
		// called from the presenter's success path.
		LocalUser.updateHeight(height);
		String heightFormat = ResUtils.getStringFormat(R.string.format_user_height, height);
		int color = ResUtils.getColor(R.color.color_797780);
		mItemHeight.setColoredValue(color, heightFormat);
	}

	/**
	 * 年龄
	 */
	@Override
	public void onAgePicked(int age) {
		// Picking the age already stored sends no request.
		if (LocalUser.get().age != age) {
			presenter.updateAge(age);
		}
	}

	@Override
	public void onAgeSaved(int age) {
		EventReport.reportEvent(mContext, "edit_age_succeed_from_edit_data");
		LocalUser.updateAge(age);
		mItemAge.setValue(String.valueOf(age));
	}
}
