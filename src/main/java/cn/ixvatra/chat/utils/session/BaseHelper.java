/*
 * An empty abstract base class that declares no members for subclasses.
 */
package cn.ixvatra.chat.utils.session;

public abstract class BaseHelper {
}
