/*
 * Shows one ranking entry as a title plus up to three avatars. setHourItem stores the entry and
 * its user list, and both click paths read them later: tapping the layer opens the entry's link,
 * and tapping an avatar opens that user's page by slot index. The avatar views and title are
 * looked up in onFinishInflate, so setHourItem must run after inflation.
 */
package cn.ixvatra.chat.module.home.popular.widgets;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.translate.TranslationManager;
import cn.ixvatra.chat.manager.EventReport;
import cn.ixvatra.chat.module.home.popular.bean.HourTopBean;
import cn.ixvatra.chat.module.home.popular.bean.HourTopItem;
import cn.ixvatra.chat.module.otherpage.UserPageActivity;
import cn.ixvatra.chat.module.schema.SchemeProxyActivity;
import cn.ixvatra.chat.ui.activity.ExWebActivity;
import cn.ixvatra.chat.utils.image.ImageLoader;

import java.util.LinkedList;

public class HourFrameLayer extends FrameLayout implements View.OnClickListener {

    /**
     * Avatar slots in display order; a slot's index equals the user's position in the list and the
     * index passed to openUserPage.
     */
    protected ImageView[] photoViews = new ImageView[3];

    @BindView(R.id.home_popular_hour_title)
    protected TextView mTvTitle;

    private HourTopItem hourItem;

    private LinkedList<HourTopBean> topUsers;

    /**
     * Number of slots filled on each bind; it must not exceed the length of photoViews, or the
     * loop indexes past the array.
     */
    private int maxShown = 3;

    public HourFrameLayer(@NonNull Context context) {
        super(context);
    }

    public HourFrameLayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HourFrameLayer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        photoViews[0] = (ImageView) findViewById(R.id.home_popular_hour_photo_one);
        photoViews[1] = (ImageView) findViewById(R.id.home_popular_hour_photo_two);
        photoViews[2] = (ImageView) findViewById(R.id.home_popular_hour_photo_three);

        // Binds mTvTitle, which setHourItem dereferences, so binding an entry before this runs
        // fails.
        ButterKnife.bind(this);

        setupClickListener();
    }

    private void setupClickListener() {

        // Acts only when the stored entry has a non-empty link. Avatars carry their own listeners,
        // so their taps go to onClick instead.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (hourItem != null && !TextUtils.isEmpty(hourItem.link)) {

                    EventReport.reportEvent(getContext(), "home_hourlist_click", "type", String.valueOf(hourItem.type));

                    String url = hourItem.link;

                    // Links with the app's custom scheme prefix go through the scheme dispatcher,
                    // and links starting with http open in the in-app web page. Any other link is
                    // reported but not opened.
                    if (url.startsWith("oneshow")) {

                        SchemeProxyActivity.dispatchUri(getContext(), Uri.parse(url));
                    } else if (url.startsWith("http")) {

                        ExWebActivity.start(getContext(), url);
                    }
                }
            }
        });
    }

    /**
     * Sets the translated title, keeps the user list for avatar taps, and fills slots 0 to 2. With
     * two users, slots 0 and 1 load avatars and become tappable, while slot 2 gets the default
     * avatar and no listener. A null entry or an empty user list leaves the avatar views
     * untouched.
     */
    public void setHourItem(HourTopItem hourItem) {

        this.hourItem = hourItem;

        if (hourItem != null) {

            mTvTitle.setText(TranslationManager.getInstance().translate(hourItem.name));

            topUsers = hourItem.topUsers;

            if (hourItem.hasTopUsers()) {

                int size = hourItem.topUsers.size();

                for (int index = 0; index < maxShown; index++) {

                    if (index < size) {

                        HourTopBean topUser = hourItem.topUsers.get(index);

                        ImageLoader.getInstance().displayImage(photoViews[index], topUser.head);

                        photoViews[index].setOnClickListener(this);
                    } else {

                        // Clearing the listener keeps an unfilled slot from responding to taps
                        // left over from an earlier bind.
                        photoViews[index].setOnClickListener(null);
                        photoViews[index].setImageResource(R.drawable.icon_default_avatar);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {

        // Maps the tapped avatar's view ID to its slot index; any other ID is ignored.
        switch (v.getId()) {

            case R.id.home_popular_hour_photo_one:
                openUserPage(0);
                break;

            case R.id.home_popular_hour_photo_two:
                openUserPage(1);
                break;

            case R.id.home_popular_hour_photo_three:
                openUserPage(2);
                break;
        }
    }

    private void openUserPage(int pos) {

        // Skips a slot with no user; for example, pos 2 with a two-user list does nothing.
        if (topUsers != null && topUsers.size() > pos) {

            UserPageActivity.start(getContext(), topUsers.get(pos).uid);
        }
    }
}
