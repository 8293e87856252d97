/*
 * Maps a short action name to an ARouter path; only "anchor" yields "/main/anchor", while every
 * other listed name and any unknown name return null.
 */
package cn.ixvatra.chat.route;

public class RouteMapper {

    public static String resolvePath(String action) {
        String path = null;
        // A null action throws NullPointerException, because a switch on a String dereferences it.
        switch (action) {
            case "im":
                break;
            case "vedio":
                break;
            case "userinfo":
                break;
            case "moduser":
                break;
            case "modimg":
                break;
            case "verify":
                break;
            case "anchor":
                path = "/main/anchor";
                break;
            case "charge":
                break;
            case "feedback":
                break;
            case "invitation":
                break;
            case "vip":
                break;
        }
        return path;
    }
}
