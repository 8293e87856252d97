/*
 * Screen where the user types a complaint and submits it from the title bar's right-hand button.
 * initViews binds the views, then installs the input filter, the remaining-count label and the
 * submit handler. The presenter is created later, in onPostCreate, and this activity is attached
 * to it as its view. On submit the button is disabled and a loading dialog is shown until the
 * presenter calls showSuccess or showError. Both of those re-enable the button and hide the
 * dialog, and success also closes the screen.
 */
package cn.ixvatra.chat.module.complaint;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.ui.base.AbsTitleActivity;
import cn.ixvatra.chat.ui.dialog.custom.LoadingDialog;
import cn.ixvatra.chat.utils.common.ResUtils;
import cn.ixvatra.chat.utils.common.ToastUtils;
import cn.ixvatra.chat.utils.input.ByteLengthFilter;

public class ComplaintActivity extends AbsTitleActivity implements ComplaintContract.ComplaintView
{
	/**
	 * Launches the screen with a plain intent that carries no extras.
	 */
	public static void start(Context context)
	{
		Intent i = new Intent(context, ComplaintActivity.class);
		
		context.startActivity(i);
	}

	@BindView(R.id.edit_input_complaint)
	protected EditText mComplaintText;
	@BindView(R.id.tv_input_complaint)
	protected TextView mInputComplaint;	// 字数

	private TextView submitButton;

	private ComplaintPresenter presenter;

	private LoadingDialog loadingDialog;
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_complaint_layer;
	}

	@Override
	protected void initViews(View mRootView) {

		super.initViews(mRootView);
		// Binding must happen before initInputLimit, which uses both bound fields.
		ButterKnife.bind(this);

		setTitleText(R.string.usercenter_item_complaint_title);
		
		this.initInputLimit();
		
		this.initSubmitButton();
	}

	private void initInputLimit()
	{
		// 有最大字符限制
		InputFilter[] ft = new InputFilter[1] ;
		
		// The filter gets a limit of 200, and the counter below also counts down from 200, so the
		// two values must change together.
		ft[0] = new ByteLengthFilter(200) ;
		
		mComplaintText.setFilters(ft) ;
		
		// 监听文本变化，修改显示文本
		mComplaintText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int begin, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// 获取长度信息
				int length = s.length();
				
				// 显示剩余可输入的字数
				mInputComplaint.setText(String.valueOf(200 - length));
				
				// 如果达到了最大长度，字体显示为红色
				int colorId ;
				
				// At 200 or more characters the counter switches to the first color resource;
				// below that it uses the second.
				if(length >= 200)
				{
					colorId = R.color.color_c32b28;
				}
				else
				{
					colorId = R.color.color_888888;
				}
				
				mInputComplaint.setTextColor(ResUtils.getColor(colorId));
				
			}
		}) ;
	}
	
	private void initSubmitButton()
	{
		// 顶部的标题栏
		submitButton = (TextView) getTitleRightView();
		
		submitButton.setText(R.string.activity_auth_commit);
		
		submitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResUtils.getDimenPixelOffset(R.dimen.px_32));
		
		submitButton.setTextColor(ResUtils.getColor(R.color.color_ff6ad3));
		
		submitButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				submit();
			}
		});
	}

	@Override
	protected void onPostCreate(@Nullable Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// The presenter exists only from onPostCreate on, so a tap before then, or after onDestroy
		// clears it, does nothing beyond the empty-text check.
		presenter = new ComplaintPresenter();
		presenter.setView(this);
	}

	@Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any open dialog so it is not left on a finishing activity, then releases and
        // nulls the presenter so that submit becomes a no-op.
        hideLoading();
        if (presenter != null) {
	        presenter.release();
	        presenter = null;
        }
    }

	private void submit() {
		String content = mComplaintText.getText().toString();
		// Empty text is rejected with a toast before any request is made; text made only of spaces
		// still passes this check.
		if (TextUtils.isEmpty(content)) {
			ToastUtils.showToast((CharSequence) getString(R.string.activity_complaint_empty_not_allow));
			return ;
		}
    	if (presenter != null) {
			// The button is disabled before the request so repeated taps cannot send duplicates;
			// showSuccess and showError re-enable it.
			submitButton.setEnabled(false);
			presenter.submit(content);
			showLoading();
    	}
	}


	
	private void showLoading() {
		// The dialog is created lazily and reused, and show is skipped if it is already visible.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(mContext);
		}
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}
	
	private void hideLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			// Clearing the reference makes the next showLoading build a fresh dialog.
			loadingDialog = null;
		}
	}

	@Override
	public void showSuccess() {
		submitButton.setEnabled(true);
		hideLoading();
		ToastUtils.showToast("提交成功!");
		// Closes the screen once the submission succeeds.
		finish();
	}

	@Override
	public void showError(String message) {
		submitButton.setEnabled(true);
		hideLoading();
		ToastUtils.showToast(message);
	}
}
