/*
 * A row for a recommended user, bound to a RecommendBean that the caller stores as this layout's
 * tag. After inflation, tapping the avatar opens that user's page by uid. The connect button
 * reports an event, opens the live play screen with the bean and closes the hosting Activity. The
 * public setters fill in the avatar and nickname.
 */
package cn.ixvatra.chat.ui.widgets;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.custom.RecommendBean;
import cn.ixvatra.chat.manager.EventReport;
import cn.ixvatra.chat.module.live.room.LivePlayActivity;
import cn.ixvatra.chat.module.otherpage.UserPageActivity;
import cn.ixvatra.chat.utils.image.ImageLoader;

public class ItemRecommendLayout extends RelativeLayout {

    private ImageView logoView;
    private DrawableTextView nicknameView;
    private TextView connectButton;

    public ItemRecommendLayout(Context context) {
        this(context, null);
    }

    public ItemRecommendLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemRecommendLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    private void bindViews() {
        logoView = (ImageView) findViewById(R.id.recommend_item_iv_logo);
        nicknameView = (DrawableTextView) findViewById(R.id.recommend_item_tv_nickname);
        connectButton = (TextView) findViewById(R.id.recommend_item_btn_connect);

        // The tag is read at click time, so the row acts on whichever bean it was last tagged
        // with. A missing or wrong-type tag ends in the catch block and nothing opens.
        logoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    RecommendBean recommend = (RecommendBean) getTag();
                    UserPageActivity.start(getContext(), recommend.uid);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        connectButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    EventReport.reportEvent(getContext(), "click_recommend_people");
                    RecommendBean tag = (RecommendBean) getTag();
                    if (tag!=null){
                        // Copies nick into nickname on the tag object itself before passing it to
                        // the live screen.
                        tag.nickname = tag.nick;
                        LivePlayActivity.start(getContext(),tag);
                        // The screen is finished only when the context is itself an Activity; a
                        // wrapped context leaves it open.
                        if (getContext() instanceof Activity){
                            ((Activity)getContext()).finish();
                        }
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void setImageLogo(String logo) {
        // Passes the launcher icon as the holder drawable together with the logo address.
        ImageLoader.getInstance().displayWithHolder(logoView, logo, R.drawable.ic_launcher);
    }

    public void setHighlighted(boolean active) {
        // Guarded like setNickName, so calls made before inflation are ignored instead of failing.
        if (nicknameView != null) {
            nicknameView.setDrawableVisible(2, active);
        }
    }

    public void setNickName(String nickName) {
        if (nicknameView != null) {
            nicknameView.setText(nickName);
        }
    }

}
