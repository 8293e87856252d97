/*
 * Shows a selectable list of anchors on the welcome screen, each with an avatar, a nickname and a
 * checkbox. Taps toggle the anchor's isChecked flag and its checkbox together. buildGreetParams
 * later turns every checked anchor into a GreetUserParam by uid.
 */
package cn.ixvatra.chat.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.req.GreetUserParam;
import cn.ixvatra.chat.bean.resp.WelcomeAnchor;
import cn.ixvatra.chat.manager.EventReport;
import cn.ixvatra.chat.ui.base.BaseRecycleAdapter;
import cn.ixvatra.chat.ui.holder.WelcomeViewHolder;
import cn.ixvatra.chat.utils.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 欢迎页主播列表适配器
 *
 */
public class WelcomeItemAdapter extends BaseRecycleAdapter<WelcomeAnchor, WelcomeViewHolder>
{

    public WelcomeItemAdapter(Context context)
    {
        super(context);
    }

    @Override
    public WelcomeViewHolder createItemViewHolder(ViewGroup parent, int viewType)
    {
        return createWelcomeHolder(parent, viewType);
    }

    public WelcomeViewHolder createWelcomeHolder(ViewGroup parent, int viewType)
    {
        View view = inflateWrapHeight(R.layout.activity_welcome_item);
        return new WelcomeViewHolder(view);
    }

    @Override
    public void bindItemViewHolder(WelcomeViewHolder holder, WelcomeAnchor data, int position)
    {
        bindAnchor(holder, data, position);
    }

    public void bindAnchor(final WelcomeViewHolder holder, final WelcomeAnchor anchor, final int position)
    {
        // With a non-empty head the image loads directly. Otherwise a placeholder is picked by
        // sex: 0 means the girl image, and any other value means the boy image.
        if (!TextUtils.isEmpty(anchor.head))
        {
            ImageLoader.getInstance().loadWithRandomHolder(holder.getIvLogo(), anchor.head);
        }
        else
        {
            int holderImgRes;
            if (anchor.sex == 0)
            {
                holderImgRes = R.drawable.img_default_girl;
            }
            else
            {
                holderImgRes = R.drawable.img_default_boy;
            }
            ImageLoader.getInstance().displayWithHolder(holder.getIvLogo(), anchor.getHead(), holderImgRes);
        }
        holder.getTvNickname().setText(anchor.getNick());
        holder.getChkSelect().setChecked(anchor.isChecked);
        // 点击切换选中状态
        holder.getRoot().setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The state comes from the model, and both the model and the checkbox are set, so
                // the row shows the right state when it is rebound.
                boolean isSelected = anchor.isChecked();
                // 上报点击事件
                if (isSelected)
                {
                    // The event is logged only when an anchor is being unchecked, not when it is
                    // checked.
                    EventReport.reportEvent(context, "cancel_people_from_login_page");
                }
                anchor.setChecked(!isSelected);
                holder.getChkSelect().setChecked(!isSelected);
            }
        });
    }

    /**
     * 组合要打招呼的用户列表
     */
    public List<GreetUserParam> buildGreetParams()
    {
        List<GreetUserParam> params = new ArrayList<GreetUserParam>();
        // Walks the items in list order, so params follow display order; with nothing checked, an
        // empty list is returned.
        for (WelcomeAnchor anchor : getItems())
        {
            if (anchor.isChecked())
            {
                GreetUserParam p = new GreetUserParam(anchor.getUid());
                params.add(p);
            }
        }
        return params;
    }
}
