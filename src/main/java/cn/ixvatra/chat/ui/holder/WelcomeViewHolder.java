/*
 * Row holder with an avatar, a nickname and a selection check box. ButterKnife fills the three
 * fields in the constructor through WelcomeViewHolder_ViewBinding, and the getters return those
 * same views plus the root row view.
 */
package cn.ixvatra.chat.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixvatra.chat.R;

public class WelcomeViewHolder extends RecyclerView.ViewHolder {

    //根View
    public View root;

    @BindView(R.id.welcome_item_iv_logo)
    public ImageView mIvLogo;

    @BindView(R.id.welcome_item_tv_nickname)
    public TextView mTvNickname;

    @BindView(R.id.welcome_item_chk)
    public CheckBox mChkSelect;

    public WelcomeViewHolder(View itemView) {
        super(itemView);
        this.root = itemView;
        ButterKnife.bind(this, itemView);
    }

    public ImageView getIvLogo() {
        return mIvLogo;
    }

    public TextView getTvNickname() {
        return mTvNickname;
    }

    public CheckBox getChkSelect() {
        return mChkSelect;
    }

    public View getRoot() {
        return root;
    }
}
