/*
 * Ties the app's view type to the common library's base view contract without adding members.
 */
package cn.ixvatra.chat.module.base2;

public interface BaseView extends org.evvovo.common.base.BaseView {

}
