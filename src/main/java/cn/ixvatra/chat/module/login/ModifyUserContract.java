/*
 * Callbacks ModifyUserPresenter reports to when a user-field change succeeds or fails.
 */
package cn.ixvatra.chat.module.login;

import cn.ixvatra.chat.bean.resp.ModifyUserResp;
import org.evvovo.common.base.BaseView;

public interface ModifyUserContract {

   interface View2 extends BaseView {

     void onModifySuccess(ModifyUserResp info);

     void onModifyFailed();
   }

}
