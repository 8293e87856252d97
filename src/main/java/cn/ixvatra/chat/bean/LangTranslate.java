/*
 * Wraps one translate string.
 */
package cn.ixvatra.chat.bean;

public class LangTranslate {
    public String translate;
}
