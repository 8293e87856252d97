package cn.ixvatra.chat.ui.base;

import com.hwangjr.rxbus.annotation.Subscribe;

import java.lang.reflect.Method;

/**
 * Tells whether an object declares RxBus subscriber methods below a base class.
 */
final class RxBusTargets {

    private RxBusTargets() {
    }

    static boolean hasSubscribers(Object target, Class<?> base) {
        for (Class<?> c = target.getClass(); c != null && c != base; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }
}
