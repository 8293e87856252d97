/*
 * Lists a user's album photos in a list that reuses row views. A new row is inflated only when no
 * convertView is given. In that case ButterKnife fills the ViewHolder's image fields, and the
 * holder is stored in the view's tag for reuse.
 */
package cn.ixvatra.chat.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.resp.userimage.GetUserImage;
import cn.ixvatra.chat.module.base.SimpleListAdapter;
import cn.ixvatra.chat.utils.image.ImageLoader;

/**
 * 用户相册数据适配器
 *
 */
public class UserImagesAdapter extends SimpleListAdapter<GetUserImage>
{

    protected UserImagesAdapter()
    {
        super(null, null);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = inflateView(R.layout.user_image_item);
            // 绑定视图
            holder.bindViews(convertView);
            // Storing the holder as the tag is what lets the else branch recover it without
            // another view lookup.
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bindImage(getItemAt(position));
        return convertView;
    }

    public static class ViewHolder
    {
        @BindView(R.id.user_image_iv_photo)
        protected ImageView mIvLogo;// 照片
        @BindView(R.id.user_image_iv_lock)
        protected ImageView mIvLock;// 锁

        public void bindViews(View view)
        {
            ButterKnife.bind(this, view);
        }

        public void bindImage(GetUserImage image)
        {
            //获得用户相片信息

            ImageLoader.getInstance().loadWithRandomHolder(mIvLogo, image.getPic());
        }
    }
}
