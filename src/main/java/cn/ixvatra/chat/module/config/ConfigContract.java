/*
 * Declares the callbacks a config screen view receives: config loaded, countdown updates and
 * finish, domain failure and timeout, on top of BaseView.
 */
package cn.ixvatra.chat.module.config;

import cn.ixvatra.chat.bean.ConfigServer;

import org.evvovo.common.base.BaseView;

public interface ConfigContract {

    interface ConfigView extends BaseView {

        void onConfigLoaded(ConfigServer configServer);

        void onCountdownFinished();

        void onDomainFailed();

        void onTimeout();

        /**
         * 更新倒计时
         * @param countdown
         * 倒计时
         */
        void updateCountdown(long countdown);

    }

}
