/*
 * Carries one accesstoken string, visible only within this package.
 */
package cn.ixvatra.chat.bean;

public class AuthLoginResult {
    String accesstoken;
}
