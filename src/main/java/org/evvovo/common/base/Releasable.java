package org.evvovo.common.base;

/**
 * Contract for objects that free their resources when release is called.
 */
public interface Releasable {

    void release();
}
