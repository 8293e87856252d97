/*
 * ButterKnife binding that fills ChatAbilityActivity's three @BindView fields from a source view
 * and clears them on unbind. Each lookup throws an exception naming the field if the id is missing
 * or the view is of another type. unbind may run only once; a second call throws
 * IllegalStateException.
 */
package cn.ixvatra.chat.module.chatability;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.module.assess.widgets.AssessFrame;

public class ChatAbilityActivity_ViewBinding implements Unbinder{
    private ChatAbilityActivity target;

    @UiThread
    public ChatAbilityActivity_ViewBinding(ChatAbilityActivity target, View source) {
        this.target = target;

        target.mChatTipSelect = Utils.findRequiredViewAsType(source, R.id.chat_ability_select, "field 'mChatTipSelect'", AssessFrame.class);
        target.mTvNotify = Utils.findRequiredViewAsType(source, R.id.chat_ability_notify, "field 'mTvNotify'", TextView.class);
        target.mChatTipContent = Utils.findRequiredViewAsType(source, R.id.chat_ability_content, "field 'mChatTipContent'", AssessFrame.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ChatAbilityActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes a repeated unbind fail the null check above.
        this.target = null;

        target.mChatTipSelect = null;
        target.mTvNotify = null;
        target.mChatTipContent = null;
    }
}
