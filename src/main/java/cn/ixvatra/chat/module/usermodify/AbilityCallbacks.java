/*
 * Declares the listener that reports whether an ability change succeeded, with its id.
 */
package cn.ixvatra.chat.module.usermodify;

public interface AbilityCallbacks {

	public interface ResultListener {
		void onResult(boolean success, int abilityId);
	}

}
