/*
 * Holds four domain strings with plain accessors. Each is*Domain check reports whether its field
 * is non-null and starts with "http", which both http and https values satisfy.
 */
package cn.ixvatra.chat.bean;

public class DomainResp {
    public String backupdomin;
    public String imagedomain;
    public String chatdomain;
    public String authdomain;

    public String getBackupdomin() {
        return backupdomin;
    }

    public void setBackupdomin(String backupdomin) {
        this.backupdomin = backupdomin;
    }

    public String getImagedomain() {
        return imagedomain;
    }

    public void setImagedomain(String imagedomain) {
        this.imagedomain = imagedomain;
    }

    public String getChatdomain() {
        return chatdomain;
    }

    public void setChatdomain(String chatdomain) {
        this.chatdomain = chatdomain;
    }

    public String getAuthdomain() {
        return authdomain;
    }

    public void setAuthdomain(String authdomain) {
        this.authdomain = authdomain;
    }

    /**
     * isApiDomain tests backupdomin; imagedomain has no such check.
     */
    public boolean isApiDomain() {
        return backupdomin != null && backupdomin.startsWith("http");
    }

    public boolean isChatDomain() {
        return chatdomain != null && chatdomain.startsWith("http");
    }

    public boolean isAuthDomain() {
        return authdomain != null && authdomain.startsWith("http");
    }

}
