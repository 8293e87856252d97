/*
 * Marker interface with no members, used as the bound for a presenter's view type.
 */
package org.evvovo.common.base;

public interface BaseView {
}
