package cn.ixvatra.chat.bean.resp;

/**
 * One anchor of the welcome page's recommendations (get_recom_anchors): who it is and whether the
 * user has it selected for the greeting.
 */
public class WelcomeAnchor {

    public long uid;
    public String nick;
    public String head;
    /** 0 women, 1 men. */
    public int sex;
    /** Selected for the greeting; the server preselects its recommendations. */
    public boolean isChecked;

    public long getUid() {
        return uid;
    }

    public String getNick() {
        return nick;
    }

    public String getHead() {
        return head;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
