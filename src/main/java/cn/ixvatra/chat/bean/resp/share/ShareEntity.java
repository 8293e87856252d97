/*
 * Empty class with no fields or methods.
 */
package cn.ixvatra.chat.bean.resp.share;

public class ShareEntity {
}
