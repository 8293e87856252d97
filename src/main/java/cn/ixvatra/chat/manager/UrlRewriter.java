/*
 * Rewrites the authority of URLs using a host mapping loaded from a JSON object. parseMappings
 * replaces the whole map only when the text parses to an object, and rewriteUrl swaps a URL's
 * authority for its mapped value while leaving scheme, path and query unchanged.
 */
package cn.ixvatra.chat.manager;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class UrlRewriter {

    private static UrlRewriter instance;
    private Map<String, String> hostMap = new HashMap<>();

    public static UrlRewriter getInstance() {
        if (instance == null) {
            synchronized (UrlRewriter.class) {
                if (instance == null) {
                    instance = new UrlRewriter();
                }
            }
        }
        return instance;
    }

    public void parseMappings(String mappings) {
        JSONObject json = null;
        try {
            json = JSON.parseObject(mappings);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (json != null) {
            hostMap.clear();
            Set<String> keySet = json.keySet();
            if (keySet != null && !keySet.isEmpty()) {
                for (String key : keySet) {
                    String value = json.getString(key);
                    // Example: {"a.com":"b.com","c.com":null,"d.com":"null"} keeps only a.com to
                    // b.com, because getString yields null for a JSON null and the text "null" is
                    // rejected.
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value) && !TextUtils.equals(value, "null")) {
                        hostMap.put(key, value);
                    }
                }
            }
        }
    }

    public String rewriteUrl(String url) {
        String newUrl = url;
        if (!hostMap.isEmpty()) {
            Uri uri = Uri.parse(url);
            String authority = uri.getAuthority();
            // The authority includes any port and user info, so a key must match them exactly;
            // "a.com:8080" does not match a key "a.com".
            if (hostMap.containsKey(authority)) {
                String target = hostMap.get(authority);
                if (!TextUtils.isEmpty(target)) {
                    newUrl = uri.buildUpon().encodedAuthority(target).build().toString();
                }
            }
        }
        return newUrl;
    }
}
