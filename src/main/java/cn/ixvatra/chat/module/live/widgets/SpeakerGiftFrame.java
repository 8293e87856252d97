/*
 * Shows one gift broadcast as a logo image beside one line of HTML-styled text, and reports their
 * combined width. The child views are found in onFinishInflate, so setContent must run after
 * inflation. setContent loads the image, builds escaped HTML, sets the text, measures the rendered
 * plain text and pins the text view's layout width to that measurement. getContentWidth then adds
 * a fixed logo width.
 */
package cn.ixvatra.chat.module.live.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.nim.NimBroadGift;
import cn.ixvatra.chat.utils.image.ImageLoader;

public class SpeakerGiftFrame extends FrameLayout {

    private ImageView logoView;
    private TextView contentView;
    private int textWidth;
    private int logoWidth;

    public SpeakerGiftFrame(Context context) {
        this(context, null);
    }

    public SpeakerGiftFrame(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpeakerGiftFrame(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The logo width is a fixed dimension resource read once, not the loaded image's measured
        // size.
        logoWidth = getResources().getDimensionPixelOffset(R.dimen.px_60);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        logoView = (ImageView) findViewById(R.id.live_room_speaker_logo);
        contentView = (TextView) findViewById(R.id.live_room_speaker_content);
    }

    public void setContent(NimBroadGift message) {
        ImageLoader.getInstance().loadWithRandomHolder(logoView, message.getImg());
        // Each name is HTML-escaped first, so a nickname containing < or & shows as literal
        // characters instead of markup. Only the gift name sits inside the coloured font tag.
        String content =
                String.format("%s送给了%s一个<font color='#FE72C8'>[%s]~",
                        htmlText(message.getNickname()), htmlText(message.getTnick()),
                        htmlText(message.getGname()));

        contentView.setText(Html.fromHtml(content));
        Rect bounds = new Rect();
        // The width comes from the text after HTML parsing, so tags and escapes do not add to it.
        String shown = contentView.getText().toString();
        contentView.getPaint().getTextBounds(shown, 0, shown.length(), bounds);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        // textWidth stays 0 until setContent has run, which makes getContentWidth return only the
        // logo width before then.
        textWidth = bounds.right - bounds.left;
        params.width = textWidth;

        contentView.setLayoutParams(params);
    }


    public int getContentWidth() {
        return logoWidth + textWidth;
    }

    /**
     * A null value passes through unchanged, and String.format then prints it as "null".
     */
    private static String htmlText(String value) {
        return value == null ? null : TextUtils.htmlEncode(value);
    }
}
