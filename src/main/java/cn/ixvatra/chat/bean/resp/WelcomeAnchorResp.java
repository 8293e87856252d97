/*
 * Wraps a single list of WelcomeAnchor items, exposed both as a public field and through a getter
 * and setter.
 */
package cn.ixvatra.chat.bean.resp;

import java.util.LinkedList;

public class WelcomeAnchorResp {
    public LinkedList<WelcomeAnchor> anchors;

    public LinkedList<WelcomeAnchor> getAnchors() {
        return anchors;
    }

    public void setAnchors(LinkedList<WelcomeAnchor> anchors) {
        this.anchors = anchors;
    }
}
