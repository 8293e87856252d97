/*
 * Holds the score header row's tip frame, rating bar and score text. bindScore shows a positive
 * score both as stars and as text with one decimal in the default locale, so 4.36 reads "4.4". A
 * score of zero or less hides the bar and shows the not-enough string instead.
 */
package cn.ixvatra.chat.module.assess.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.module.assess.widgets.AssessFrame;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.evvovo.common.utils.ViewUtils;

/**
 * item 按类型显示
 */

public class AssessTopViewHolder extends RecyclerView.ViewHolder {

    /**
     * Shadows the inherited itemView field and holds the same view passed to super.
     */
    public View itemView;
    public AssessFrame frame;
    private MaterialRatingBar ratingBar;
    private TextView starText;

    public AssessTopViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        frame = (AssessFrame) itemView.findViewById(R.id.assess_item_frame);
        ratingBar = (MaterialRatingBar) itemView.findViewById(R.id.assess_item_rating_bar);
        starText = (TextView) itemView.findViewById(R.id.assess_item_tv_star);
    }

    public void setStarText(String value) {
        if (starText != null) {
            starText.setText(value);
        }
    }

    public void setStarText(int textId) {
        if (starText != null) {
            starText.setText(textId);
        }
    }

    public void setRating(float rating) {
        if (ratingBar != null) {
            ratingBar.setRating(rating);
        }
    }

    public void bindScore(float score) {
        if (score > 0) {
            ViewUtils.show(ratingBar);
            setStarText(String.format("%.1f", score));
            setRating(score);
        } else {
            ViewUtils.hide(ratingBar, true);
            setStarText(R.string.activity_assess_not_enough);
        }
    }
}
