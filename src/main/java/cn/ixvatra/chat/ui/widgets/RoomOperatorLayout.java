/*
 * Shows a toggle button that expands into a room operation menu, and forwards the menu's report,
 * recharge and close taps to an OperatorListener after logging an analytics event. setRoomType
 * inflates one of two menu layouts from ViewStubs, the pull layout for type 0 and the push layout
 * for any other value, then binds whichever menu views that layout contains. The price, balance
 * and fraction setters write formatted text into those views when they exist. The toggle button is
 * bound in onFinishInflate, but toggleMenu uses operatorLayout and operatorText, so setRoomType
 * must run before the button is tapped.
 */
package cn.ixvatra.chat.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.manager.EventReport;
import cn.ixvatra.chat.module.live.room.LivePlayActivity;
import cn.ixvatra.chat.utils.money.FractionFormat;
import cn.ixvatra.chat.utils.money.MoneyFormat;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.nineoldandroids.animation.ValueAnimator;

public class RoomOperatorLayout extends FrameLayout implements View.OnClickListener {
    private OperatorListener listener;
    private ImageView operatorButton;
    private LinearLayout operatorLayout;
    private TextView operatorText;
    private TextView rechargeText;
    private TextView reportText;
    private TextView closeText;
    /**
     * Each of these stays null when the inflated menu layout has no view with its id.
     */
    protected TextView fractionText;
    protected TextView balanceText;
    protected TextView priceText;
    /**
     * This holds the menu's most recent scale animator; each toggle replaces it.
     */
    private ObjectAnimator animatorSet;

    /**
     * The last amount passed to setBalance, kept even when there is no balance view so that
     * getBalance still reports it.
     */
    private long balance;

    public RoomOperatorLayout(Context context) {
        super(context);
    }

    public RoomOperatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoomOperatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        operatorButton = (ImageView) findViewById(R.id.live_room_iv_operator);
        operatorButton.setOnClickListener(this);
    }

    public void setRoomType(int type) {
        ViewStub stub;
        if (type == 0) {
            stub = (ViewStub) findViewById(R.id.live_room_vs_pull_operator);
        } else {
            stub = (ViewStub) findViewById(R.id.live_room_vs_push_operator);
        }
        // the stub is only found before its first inflate
        if (stub != null) {
            stub.inflate();
        }
        // Binding runs on every call, so a later call rebinds to views that are already inflated.
        bindViews();
        bindActions();
    }

    private void bindViews() {
        operatorLayout = (LinearLayout) findViewById(R.id.live_room_operator_layout);
        operatorText = (TextView) findViewById(R.id.live_room_tv_operator);
        rechargeText = (TextView) findViewById(R.id.live_room_tv_recharge);
        reportText = (TextView) findViewById(R.id.live_room_tv_report);
        closeText = (TextView) findViewById(R.id.live_room_tv_close);
        fractionText = (TextView) findViewById(R.id.live_room_tv_fraction);
        balanceText = (TextView) findViewById(R.id.live_room_tv_balance);
        priceText = (TextView) findViewById(R.id.live_room_tv_price);
    }

    private void bindActions() {
        // Each control is optional in the inflated layout, so only the ones that are present get
        // the click handler.
        if (rechargeText != null) {
            rechargeText.setOnClickListener(this);
        }
        if (reportText != null) {
            reportText.setOnClickListener(this);
        }
        if (closeText != null) {
            closeText.setOnClickListener(this);
        }
    }

    public void setPrice(int price) {
        if (priceText != null) {
            priceText.setText(MoneyFormat.formatMinuteAmount(price));
        }
    }

    public void setBalance(long amount) {
        balance = amount;
        if (balanceText != null) {
            balanceText.setText(MoneyFormat.formatLeftMoney(amount));
        }
    }

    public long getBalance() {
        return balance;
    }

    public void setFraction(long fraction) {
        if (fractionText != null) {
            fractionText.setText(FractionFormat.formatFraction(fraction));
        }
    }

    /**
     * Toggle Operator Menu
     */
    private void toggleMenu(final boolean show) {
        // The close text inside the menu responds only while the menu is open; it is detached as
        // soon as hiding starts, so a tap during the collapse does nothing.
        operatorText.setOnClickListener(show ? this : null);
        PropertyValuesHolder sxAnim = PropertyValuesHolder.ofFloat("scaleX", show ? 0f : 1f, show ? 1f : 0f);
        PropertyValuesHolder syAnim = PropertyValuesHolder.ofFloat("scaleY", show ? 0f : 1f, show ? 1f : 0f);
        animatorSet = ObjectAnimator.ofPropertyValuesHolder(operatorLayout, sxAnim, syAnim);
        // Pivot at the top-right corner, so over 200 ms the menu grows out of that corner and
        // shrinks back into it.
        operatorLayout.setPivotX(operatorLayout.getMeasuredWidth());
        operatorLayout.setPivotY(0f);
        animatorSet.setDuration(200);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // getAnimatedValue returns the first holder's value, scaleX; both axes move
                // together.
                float animVal = (float) animation.getAnimatedValue();
                // Makes the menu visible on the first frame, which covers a menu that starts out
                // GONE.
                if (operatorLayout.getVisibility() != VISIBLE) {
                    operatorLayout.setVisibility(VISIBLE);
                }
                // With the linear interpolator a hide's last frame lands exactly on 0, where the
                // menu is removed and the toggle button returns; a show leaves the button hidden.
                if (!show && animVal == 0f) {
                    operatorLayout.setVisibility(GONE);
                    operatorButton.setVisibility(VISIBLE);
                }
            }
        });
        animatorSet.start();
    }

    public void setOnItemClickListener(OperatorListener l) {
        this.listener = l;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // 先响应两个自己的事件
        if (id == R.id.live_room_iv_operator) {
            // The button stays hidden while the menu is open and comes back only when the hide
            // animation finishes.
            operatorButton.setVisibility(GONE);
            toggleMenu(true);
        } else if (id == R.id.live_room_tv_operator) {

            // Event names depend on whether the hosting context is a LivePlayActivity.
            if (getContext() instanceof LivePlayActivity) {
                EventReport.reportEvent(getContext(), "sponsor_click_more_from_live_chat");
            } else {
                EventReport.reportEvent(getContext(), "click_more_from_live_chat");
            }

            toggleMenu(false);
        }
        // 直播间事件
        else if (listener != null) {
            // Report, recharge and close are handled only when a listener is set; without one,
            // these taps log nothing and do nothing.
            if (id == R.id.live_room_tv_report) {

                if (getContext() instanceof LivePlayActivity) {
                    EventReport.reportEvent(getContext(), "sponsor_click_report");
                } else {
                    EventReport.reportEvent(getContext(), "click_report");
                }

                listener.onReport();
            } else if (id == R.id.live_room_tv_recharge) {
                // Recharge logs the same event name in either kind of context.
                EventReport.reportEvent(getContext(), "sponsor_click_charge");
                listener.onRecharge();
            } else if (id == R.id.live_room_tv_close) {
                if (getContext() instanceof LivePlayActivity) {
                    EventReport.reportEvent(getContext(), "sponsor_click_end");
                } else {
                    EventReport.reportEvent(getContext(), "click_end");
                }

                listener.onClose();
            }
        }
    }

    /**
     * Callbacks for the three menu actions; each one runs after its matching analytics event has
     * been logged.
     */
    public interface OperatorListener {
        void onReport();

        void onRecharge();

        void onClose();
    }
}
