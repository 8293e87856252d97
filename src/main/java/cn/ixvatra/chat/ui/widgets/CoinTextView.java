/*
 * AppCompatTextView with three setters that each pass an int coin amount to a different
 * MoneyFormat method and show the result.
 */
package cn.ixvatra.chat.ui.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import cn.ixvatra.chat.utils.money.MoneyFormat;

public class CoinTextView extends AppCompatTextView {

    public CoinTextView(Context context) {
        super(context);
    }

    public CoinTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CoinTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each setter replaces the whole text, so whichever ran last decides the format shown.
     */
    public void setOnlyCoin(int coin) {
        setText(MoneyFormat.formatAmount(coin));
    }

    public void setCoinText(int coin) {
        setText(MoneyFormat.formatMinuteAmount(coin));
    }

    public void setPrivateCoinText(int coin) {
        setText(MoneyFormat.formatPrivateAmount(coin));
    }
}
