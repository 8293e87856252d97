/*
 * Declares the callbacks for the home tag list: showTags receives the loaded tags, and
 * showTagsError covers both failure and empty results.
 */
package cn.ixvatra.chat.module.home;

import cn.ixvatra.chat.module.home.bean.HomeTagItem;

import java.util.LinkedList;

import org.evvovo.common.base.BaseView;

public interface HomeTagContract {
    interface HomeTagView extends BaseView {

        /**
         * 显示标签列表
         */
        void showTags(LinkedList<HomeTagItem> tags);

        /**
         * 标签加载出错处理
         */
        void showTagsError();
    }
}
