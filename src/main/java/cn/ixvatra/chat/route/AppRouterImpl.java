/*
 * Implements each router action as an ARouter navigation to a fixed "/main/..." path, passing
 * either the uid as a long extra or a JSON string of the user fields.
 */
package cn.ixvatra.chat.route;

import android.net.Uri;

import cn.ixvatra.chat.utils.common.JsonUtils;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.HashMap;
import java.util.Map;

public class AppRouterImpl extends AppRouter {

    @Override
    public void openReport(long uid) {
        ARouter.getInstance().build("/main/reportPage")
                .withLong("EXTRA_UID", uid)
                .navigation();
    }

    @Override
    public void openLivePlay(long uid, String head, String name) {
        // JsonUtils serializes the map into "EXTRA_STRING", so the target page must read the keys
        // "uid", "head" and "nickname"; for example, uid 7 gives a JSON object with uid 7 beside
        // the two strings.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("head", head);
        params.put("nickname", name);

        ARouter.getInstance().build("/main/livePlay")
                .withString("EXTRA_STRING", JsonUtils.toJson(params))
                .navigation();
    }

    @Override
    public void openLiveChat(long uid, String head, String name) {
        // Unlike openLivePlay, the avatar goes under the key "photo", and the same JSON text is
        // passed both as the extra and as the postcard's URI.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("photo", head);
        params.put("nickname", name);

        ARouter.getInstance().build("/main/liveChat")
                .withString("EXTRA_STRING", JsonUtils.toJson(params))
                .setUri(Uri.parse(JsonUtils.toJson(params)))
                .navigation();
    }

    @Override
    public void openUserPage(long uid) {
        ARouter.getInstance().build("/main/userPage")
                .withLong("EXTRA_UID", uid)
                .navigation();
    }

    @Override
    public void openLogin() {
        ARouter.getInstance().build("/main/login")
                .navigation();

    }
}
