/*
 * Shows a rotating notice line in two stacked TextViews. Each new notice is written into the idle
 * view, which slides up into place while the current one slides out above. Notices arrive over
 * RxBus under the POPULAR_SPEAKER_START tag while the frame is attached. A non-empty event text is
 * translated and shown; otherwise the next entry of the list from setNotices is used, cycling, or
 * a default string. The children tv_now and tv_next must exist in the inflated layout.
 */
package cn.ixvatra.chat.ui.widgets;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.resp.popular.LiveRoomNotice;
import cn.ixvatra.chat.bean.resp.popular.SpeakerNotify;
import cn.ixvatra.chat.translate.TranslationManager;
import cn.ixvatra.chat.utils.common.ResUtils;
import cn.ixvatra.chat.utils.image.ImageUtils;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import java.util.LinkedList;
import java.util.WeakHashMap;

public class SpeakerFrame extends FrameLayout {
    private static final String defaultNotice = ResUtils.getString(R.string.home_popular_speaker_notify_default);
    /**
     * Roles follow the parity of currentSlot: index 0 is tv_now and index 1 is tv_next.
     */
    private TextView[] noticeViews = new TextView[2];
    private int currentSlot;
    private int[] speakerDrawables = {R.drawable.icon_home_speaker_one, R.drawable.icon_home_speaker_two, R.drawable.icon_home_speaker_three};

    private int drawableIndex;
    private AnimatorSet animatorSet;
    /**
     * Keyed by resource id, so each of the three backgrounds is loaded once per attachment; it is
     * cleared on detach.
     */
    private WeakHashMap<Integer, Drawable> drawableCache = new WeakHashMap<>();
    /**
     * Distance each view travels during the slide.
     */
    private int slideOffset = getResources().getDimensionPixelOffset(R.dimen.px_50);

    public SpeakerFrame(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SpeakerFrame(Context context) {
        this(context, null);
    }

    public SpeakerFrame(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onAttachedToWindow() {
        // Events reach the frame only while it is attached; it is unregistered again in
        // onDetachedFromWindow.
        RxBus.get().register(this);
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        animatorSet = null;
        drawableCache.clear();
        RxBus.get().unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        noticeViews[0] = (TextView) findViewById(R.id.tv_now);
        noticeViews[1] = (TextView) findViewById(R.id.tv_next);
    }

    public void animateNotice(String notice) {
        // Example: with currentSlot 0, the outgoing view is index 0 and the incoming one is index
        // 1, then currentSlot becomes 1, so the next call swaps their roles.
        TextView legacyDisplay = noticeViews[currentSlot % 2];
        TextView nextDisplay = noticeViews[++currentSlot % 2];

        // Backgrounds cycle through the three speaker images: calls 0, 1, 2 and 3 use one, two,
        // three and then one again.
        int resourceId = speakerDrawables[drawableIndex++ % 3];

        Drawable drawable = drawableCache.get(resourceId);
        if (drawable == null) {
            drawable = ImageUtils.setBackgroundResource(nextDisplay, getResources(), resourceId);
            drawableCache.put(resourceId, drawable);
        } else {
            ImageUtils.setBackgroundDrawable(nextDisplay, drawable);
        }

        // 设置内容
        nextDisplay.setText(Html.fromHtml(notice));
        // Html.fromHtml turns the markup into spans, and LinkMovementMethod lets link spans in it
        // respond to taps.
        nextDisplay.setMovementMethod(LinkMovementMethod.getInstance());

        // The outgoing view moves from 0 up to -slideOffset, and the incoming view moves from
        // +slideOffset down to 0; both run together for 1000 ms.
        ObjectAnimator legacyAnimator = ObjectAnimator.ofPropertyValuesHolder(
                legacyDisplay,
                PropertyValuesHolder.ofFloat("translationY", 0, -slideOffset));
        ObjectAnimator nextAnimator = ObjectAnimator.ofPropertyValuesHolder(
                nextDisplay,
                PropertyValuesHolder.ofFloat("translationY", slideOffset, 0));

        // Ending a set that is still running first jumps its views to their end positions, so a
        // quick new notice starts from settled positions.
        if (animatorSet != null) {
            animatorSet.end();
        }
        animatorSet = new AnimatorSet();
        animatorSet.setDuration(1000);

        animatorSet.playTogether(legacyAnimator, nextAnimator);
        animatorSet.start();
    }

    /**
     * 广播消息分发
     */
    @Subscribe(tags = {@Tag("POPULAR_SPEAKER_START")})
    public void speakerStart(SpeakerNotify speakerNotify) {
        // A null event or empty text falls back to the rotating list.
        if (speakerNotify != null && !TextUtils.isEmpty(speakerNotify.text)) {
            animateNotice(TranslationManager.getInstance().translate(speakerNotify.text));
        } else {
            animateNotice(getNextNotice());
        }
    }

    public void setNotices(LinkedList<LiveRoomNotice> notices) {
        // The list is kept by reference, so later changes to it are seen by getNextNotice.
        this.notices = notices;
    }

    private LinkedList<LiveRoomNotice> notices;

    private int noticeIndex;

    private String getNextNotice() {
        if (notices == null || notices.isEmpty()) {
            return defaultNotice;
        }

        int size = notices.size();
        // Example: with three notices, successive calls return entries 0, 1, 2, 0; noticeIndex
        // keeps counting and the modulo wraps it.
        return notices.get(noticeIndex++ % size).content;
    }
}
