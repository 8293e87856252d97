/*
 * Item view for one assessment: onFinishInflate looks up its child views by id in the inflated
 * layout, and setAssessItem fills them from an AssessItemResp and makes the avatar open that
 * user's page. clearContent blanks the nickname, the content and the avatar.
 */
package cn.ixvatra.chat.module.assess.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.resp.assess.AssessItemResp;
import cn.ixvatra.chat.module.otherpage.UserPageActivity;
import cn.ixvatra.chat.utils.common.DateUtils;
import cn.ixvatra.chat.utils.image.ImageLoader;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * 评价列表item
 */

public class AssessItemRelayout extends RelativeLayout {

    private ImageView logoView;
    private TextView nicknameView;
    private MaterialRatingBar ratingBar;
    private TextView contentView;
    private TextView timeView;

    public AssessItemRelayout(Context context) {
        this(context, null);
    }

    public AssessItemRelayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AssessItemRelayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 初始化完成
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // These fields stay null until inflation finishes, so setAssessItem and clearContent must
        // only be called on an instance inflated from a layout holding these ids.
        this.logoView = (ImageView) findViewById(R.id.assess_item_iv_logo);
        this.nicknameView = (TextView) findViewById(R.id.assess_item_tv_nickname);
        this.ratingBar = (MaterialRatingBar) findViewById(R.id.assess_item_rating_bar);
        this.contentView = (TextView) findViewById(R.id.assess_item_tv_content);
        this.timeView = (TextView) findViewById(R.id.assess_item_tv_time);
    }

    /**
     * 设置item
     */
    public void setAssessItem(final AssessItemResp item) {
        // A null item leaves whatever the view showed before, including the previous click
        // listener.
        if (item != null) {
            ImageLoader.getInstance().displayImage(logoView, item.getHead());
            nicknameView.setText(item.getNick());
            ratingBar.setRating(item.getLevel());
            contentView.setText(item.getMsg());
            timeView.setText(DateUtils.formatDateTime(item.getCtime()));
            // The listener is replaced on each call and captures this item, so a click opens the
            // page of the user bound most recently.
            logoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserPageActivity.start(getContext(), item.getUid());
                }
            });
        }
    }

    /**
     * 清空内容
     */
    public void clearContent() {
        // Rating, time and the avatar click listener are left as they are.
        nicknameView.setText(null);
        contentView.setText(null);
        logoView.setImageDrawable(null);
    }

}
