/*
 * Callback interface through which UserEditPresenter reports loaded labels, saved values and
 * config failures back to the edit screen.
 */
package cn.ixvatra.chat.module.usermodify;

import cn.ixvatra.chat.bean.resp.LabelItemResp;

import java.util.ArrayList;

/**
 * 用户资料编辑结果回调
 */

public interface UserEditCallbacks {

	interface EditResultListener {
		void showLabelsDialog(ArrayList<LabelItemResp> labels);

		void onLabelSaved(LabelItemResp labelItem);

		void onConfigError();

		void onHeightSaved(int height);

		void onAgeSaved(int age);
	}

}
