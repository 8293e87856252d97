/*
 * An AppCompatImageView that may hold an ObjectAnimator. When the view is detached from the
 * window, it cancels and drops that animator before the superclass detach runs.
 */
package cn.ixvatra.chat.module.userpage;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class GuideChatView extends AppCompatImageView
{
	private ObjectAnimator animator;

	public GuideChatView(Context context)
	{
		super(context);
	}

	public GuideChatView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public GuideChatView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onDetachedFromWindow()
	{
		cancelAnimation();
		super.onDetachedFromWindow();
	}

	public void cancelAnimation()
	{
		if (animator != null)
		{
			animator.cancel();
			// Clearing the field makes later calls do nothing, including the one from
			// onDetachedFromWindow.
			animator = null;
		}
	}
}
