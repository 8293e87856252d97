/*
 * Sends a string to the server through one of two ChatApi calls and reports the outcome to one
 * ResultListener, tagged with the caller's ability id. The success and error paths both call the
 * listener, the error path after the default error handling runs. A null listener is skipped.
 */
package cn.ixvatra.chat.module.usermodify;

import cn.ixvatra.chat.bean.network.ServerTip;
import cn.ixvatra.chat.manager.ChatApi;
import cn.ixvatra.chat.utils.net.callback.JsonHttpCallback;

public class ChatAbilityModel {

	private AbilityCallbacks.ResultListener callback;

	public ChatAbilityModel(AbilityCallbacks.ResultListener callback) {
		this.callback = callback;
	}

	/**
	 * Passes the string to ChatApi.modNickname; the final abilityId is captured by the callback so
	 * the listener can tell requests apart.
	 */
	public void enableAbility(String nickname, final int abilityId) {
		ChatApi.modNickname(nickname, new JsonHttpCallback() {
			@Override
			public void onSuccess(ServerTip tip, Object data) {
				if (callback != null) {
					callback.onResult(true, abilityId);
				}
			}

			@Override
			public void showError(ServerTip tip) {
				super.showError(tip);
				if (callback != null) {
					callback.onResult(false, abilityId);
				}
			}
		});
	}

	/**
	 * Same pattern as enableAbility, but the string goes through ChatApi.modSignature.
	 */
	public void disableAbility(String signature, final int abilityId) {
		ChatApi.modSignature(signature, new JsonHttpCallback() {
			@Override
			public void onSuccess(ServerTip tip, Object data) {
				if (callback != null) {
					callback.onResult(true, abilityId);
				}
			}

			@Override
			public void showError(ServerTip tip) {
				super.showError(tip);
				if (callback != null) {
					callback.onResult(false, abilityId);
				}
			}
		});
	}
}
