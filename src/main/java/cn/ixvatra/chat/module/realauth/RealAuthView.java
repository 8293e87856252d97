/*
 * Empty view contract for real-name authentication; it adds no methods to BaseView.
 */
package cn.ixvatra.chat.module.realauth;

import org.evvovo.common.base.BaseView;

public interface RealAuthView extends BaseView {

}
