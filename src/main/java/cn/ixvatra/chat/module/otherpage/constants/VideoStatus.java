/*
 * Integer video status codes; with CLASS retention the annotation is not visible at runtime.
 */
package cn.ixvatra.chat.module.otherpage.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface VideoStatus {

    int NORMAL = 0;
    int BUSY = 2;
}
