/*
 * Declares the callbacks that ChatAbilityPresenter drives on its attached view: one pair covers
 * loading the ability list and its error, and the other covers submitting the chosen abilities and
 * its error.
 */
package cn.ixvatra.chat.module.home;

import cn.ixvatra.chat.bean.resp.ChatAbilityItem;
import cn.ixvatra.chat.bean.resp.ChatAbilityResp;

import java.util.List;

import org.evvovo.common.base.BaseView;

public interface ChatAbilityContract {

    /**
     * ChatAbilityPresenter calls showSubmitResult with the items taken from the submitted request
     * parameter, not with anything from the server reply.
     */
    interface ChatAbilityView extends BaseView {

        /**
         * 显示能力列表
         */
        void showAbilities(ChatAbilityResp resp);

        /**
         * 显示提交结果
         */
        void showSubmitResult(List<ChatAbilityItem> items);

        /**
         * 隐藏加载中
         */
        void hideLoading();

        /**
         * 提示加载错误
         */
        void showLoadError();

        /**
         * 显示提交错误
         */
        void showSubmitError();
    }
}
