/*
 * Sends age, height and type-label edits through ChatApi and reports accepted values to one
 * EditResultListener; failed requests get no callback from here. loadLabels prefers the cached
 * ConfigServer and falls back to fetching the global config, then picks the label list that
 * matches the user's sex.
 */
package cn.ixvatra.chat.module.usermodify;

import cn.ixvatra.chat.bean.ConfigServer;
import cn.ixvatra.chat.bean.network.ServerTip;
import cn.ixvatra.chat.bean.resp.LabelItemResp;
import cn.ixvatra.chat.bean.user.LocalUser;
import cn.ixvatra.chat.manager.ChatApi;
import cn.ixvatra.chat.utils.common.AppUtils;
import cn.ixvatra.chat.utils.net.callback.JsonHttpCallback;

import java.util.ArrayList;

/**
 * 个人资料修改
 */

public class UserEditPresenter {

	private UserEditCallbacks.EditResultListener view;

	public UserEditPresenter(UserEditCallbacks.EditResultListener view) {
		this.view = view;
	}

	public void updateLabel(int sex, final LabelItemResp labelItem) {
		// Sends the sex together with the label's lid; on success the listener gets the same label
		// object back.
		ChatApi.modSex(sex, labelItem.lid, new JsonHttpCallback() {

			@Override
			public void onSuccess(ServerTip tip, Object data) {
				if (view != null) {
					view.onLabelSaved(labelItem);
				}
			}

		});
	}

	public void loadLabels() {
		// The cached config is tried first. The server is asked, with the app version code, only
		// when the cache or its labels are missing, and a second miss ends in onConfigError.
		boolean success = applyLabels(ConfigServer.get());
		if (!success) {
			ChatApi.getGlobalConf((long) AppUtils.getVersionCode(), new JsonHttpCallback<ConfigServer>() {

				@Override
				public void onSuccess(ServerTip tip, ConfigServer data) {
					boolean success = applyLabels(data);
					if (!success) {
						if (view != null) {
							view.onConfigError();
						}
					}
				}
			});
		}
	}

	public void updateHeight(final int height) {
		ChatApi.modHeight(height, new JsonHttpCallback() {
			@Override
			public void onSuccess(ServerTip tip, Object data) {
				if (view != null) {
					view.onHeightSaved(height);
				}
			}
		});
	}

	public void updateAge(final int age) {
		ChatApi.modAge(age, new JsonHttpCallback() {

			@Override
			public void onSuccess(ServerTip tip, Object data) {
				if (view != null) {
					view.onAgeSaved(age);
				}
			}
		});
	}

	/**
	 * Returns true whenever conf and its labels exist, even if this sex's list is null. For
	 * example, a female user with labels.female null gets true, so neither a dialog nor an error
	 * appears.
	 */
	private boolean applyLabels(ConfigServer conf) {
		boolean applied = false;
		if (conf != null && conf.labels != null) {
			ArrayList<LabelItemResp> labelItems;
			if (LocalUser.get().isFemale()) {
				labelItems = conf.labels.female;
			} else {
				labelItems = conf.labels.man;
			}
			if (view != null && labelItems != null) {
				view.showLabelsDialog(labelItems);
			}
			applied = true;
		}
		return applied;
	}
}
