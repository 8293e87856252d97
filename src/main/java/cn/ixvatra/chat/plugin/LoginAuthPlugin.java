/*
 * Plugin with an empty initPlugin that maps two login types to handler classes: GoogleLoginAuth to
 * GoogleLoginHandler and MobileLoginAuth to FacebookLogin.
 */
package cn.ixvatra.chat.plugin;

import android.content.Context;

import com.evvovo.login.FacebookLogin;
import com.evvovo.logingoogle.GoogleLoginHandler;
import com.evvovo.loginauth.GoogleLoginAuth;
import com.evvovo.loginauth.MobileLoginAuth;

import java.util.HashMap;
import java.util.Map;

import org.evvovo.common.plugin.IPlugin;

/**
 * 支持：
 * 1.GoogleLogin
 */
public class LoginAuthPlugin implements IPlugin {

    @Override
    public void initPlugin(Context context) {

    }

    @Override
    public Map<Class<?>, Class<?>> loadPluginMapping() {
        // A new map is built on each call, so a caller can change the returned map without
        // affecting later calls.
        Map<Class< ? >, Class< ? >> mapping = new HashMap<>();
        mapping.put(GoogleLoginAuth.class, GoogleLoginHandler.class);
        mapping.put(MobileLoginAuth.class, FacebookLogin.class);

        return mapping;
    }

}
