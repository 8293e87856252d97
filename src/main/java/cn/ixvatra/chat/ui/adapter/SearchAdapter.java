/*
 * Displays user search results with the search keyword highlighted in each nickname, and lets the
 * viewer follow or unfollow a result in place. The caller sets the keyword through setKeyword
 * before rows bind, because highlightKeyword reads both the keyword and its stored length. Tapping
 * a row opens that user's page. Tapping the follow view disables it and calls the attention API
 * with the current status; on success the status flips, and the view is re-enabled when the
 * request finishes.
 */
package cn.ixvatra.chat.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.network.ServerTip;
import cn.ixvatra.chat.bean.resp.UserInfoResp;
import cn.ixvatra.chat.bean.resp.search.SearchUser;
import cn.ixvatra.chat.manager.ChatApi;
import cn.ixvatra.chat.module.otherpage.UserPageActivity;
import cn.ixvatra.chat.ui.base.AbsPullRecycleAdapter;
import cn.ixvatra.chat.ui.holder.SearchViewHolder;
import cn.ixvatra.chat.ui.widgets.FollowTextView;
import cn.ixvatra.chat.utils.common.ResUtils;
import cn.ixvatra.chat.utils.image.ImageLoader;
import cn.ixvatra.chat.utils.net.callback.JsonHttpCallback;

import java.util.LinkedList;

/**
 * 用户相关数据数据适配器
 *
 */
public class SearchAdapter extends AbsPullRecycleAdapter<SearchUser, SearchViewHolder>
{
    /**
     * 正在搜索的关键字
     */
    private String keyword = "";
    /**
     * 正在搜索的关键字字符长度
     */
    private int keywordLength = 0;
    /**
     * 高亮颜色
     */
    private int highlightColor = ResUtils.getColor(R.color.color_base);

    public SearchAdapter(Context context)
    {
        super(context);
    }

    @Override
    public int getItemType(int position)
    {
        // Every row uses the same search item layout, so a single view type is reported.
        return 0;
    }

    public void setKeyword(String keyword)
    {
        // Null or empty input is ignored, so the previous keyword and its length stay in effect.
        if (!TextUtils.isEmpty(keyword))
        {
            this.keyword = keyword;
            // The length is stored next to the keyword so highlightKeyword can use it as the span
            // length for each match.
            this.keywordLength = measureLength(keyword);
        }
    }

    @Override
    public SearchViewHolder createItemViewHolder(ViewGroup parent, int viewType)
    {
        return createSearchHolder(parent, viewType);
    }

    public SearchViewHolder createSearchHolder(ViewGroup parent, int viewType)
    {
        View view = inflateFixedHeight(R.layout.adapter_search_item, R.dimen.px_128);
        return new SearchViewHolder(view);
    }

    @Override
    public void bindItemViewHolder(SearchViewHolder holder, SearchUser data, int position)
    {
        bindSearchUser(holder, data, position);
    }

    /**
     * 测量字符串长度，汉字替换为*后计算
     */
    public int measureLength(String str)
    {
        // Each character in the range U+4E00 to U+9FA5 becomes one '*'. For example, 张三ab becomes
        // **ab, and the result is 4.
        String temp = str.replaceAll("[\\u4e00-\\u9fa5]", "*");
        return temp.length();
    }

    /**
     * 高亮匹配字符串
     */
    private void highlightKeyword(TextView view, String text)
    {
        SpannableString spanTxt = new SpannableString(text);
        int startIndex = 0;
        while (startIndex != -1)
        {
            // Scans left to right. Each match gets its own color span from index to index +
            // keywordLength, and the next search starts right after it, so matches never overlap.
            // For example, keyword ab in xabab gives spans 1–3 and 3–5.
            int index = text.indexOf(keyword, startIndex);
            if (index == -1)
            {
                break;
            }
            ForegroundColorSpan span = new ForegroundColorSpan(highlightColor);
            startIndex = index + keywordLength;
            // SPAN_INCLUSIVE_EXCLUSIVE makes the span grow with text inserted at its start but not
            // at its end.
            spanTxt.setSpan(span, index, startIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        view.setText(spanTxt);
    }

    public void bindSearchUser(SearchViewHolder holder, final SearchUser user, int position)
    {
        ImageLoader.getInstance().displayImage(holder.photo, user.getHead());
        // 昵称中高亮显示查询关键字
        highlightKeyword(holder.nickname, user.getNickname());
        // 设置用户id
        String idText = ResUtils.getStringFormat(R.string.user_center_format_id, user.getUid());
        holder.userId.setText(idText);

        // 用户是否关注
        holder.follow.setFollowStatus(user.hasfollow);

        // 性别，年龄
        holder.sexAge.setSex(user.getSex());
        holder.sexAge.setAge(user.getAge());

        // 点击跳转用户详情
        holder.root.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Each bind installs a fresh listener that captures this row's user, so a recycled
                // holder opens the page of the user it currently shows.
                UserPageActivity.start(context, user.getUid());
            }
        });
        // 点击关注
        holder.follow.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The follow view stays disabled until toggleFollow's request finishes, so
                // repeated taps cannot start overlapping requests.
                holder.follow.setEnabled(false);
                toggleFollow(holder.follow, user);
            }
        });
    }

    /**
     * 追加一页搜索结果
     */
    public void addUsers(LinkedList<SearchUser> users)
    {
        // Appends the page and then redraws the whole list.
        addAll(users);
        notifyDataSetChanged();
    }

    /**
     * 更新关注状态
     */
    public void updateFollowStatus(UserInfoResp user)
    {
        // 更新数据集
        int index = items.indexOf(user);
        if (index != -1)
        {
            final UserInfoResp item = items.get(index);
            if (null != item)
            {
                item.setHasfollow(user.hasfollow);
            }
            // 通知刷新
            notifyDataSetChanged();
        }
    }

    /**
     * 关注或取消关注用户
     */
    private void toggleFollow(final FollowTextView followText, final SearchUser user)
    {
        // The status is read once here, so the success handler flips exactly the value the request
        // was sent with.
        final boolean followed = followText.getFollowStatus();
        ChatApi.setAttention(user.getUid(), followText.getFollowStatus(), new JsonHttpCallback()
        {

            @Override
            public void onSuccess(ServerTip tip, Object data)
            {
                // The model and the view are flipped only on success; otherwise the old status
                // stays shown.
                user.setHasfollow(!followed);
                followText.setFollowStatus(!followed);
            }

            @Override
            public void onFinish()
            {
                // Re-enables the follow view that the click handler disabled before the request.
                followText.setEnabled(true);
            }
        });
    }
}
