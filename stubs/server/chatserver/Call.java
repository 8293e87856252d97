/*
 * Part of the server stand-in: one API request, the app's BaseParams wrapper
 * {uid, token, ts, nonce, lang, version, …, data} with its data object.
 */
package chatserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class Call {

    public final ChatServer server;
    public final String path;
    public final JSONObject params;
    /** The endpoint's own fields; empty when the app sent none. */
    public final JSONObject data;

    Call(ChatServer server, String path, JSONObject params) {
        this.server = server;
        this.path = path;
        this.params = params;
        Object raw = params.get("data");
        this.data = raw instanceof JSONObject ? (JSONObject) raw : new JSONObject();
    }

    /** The signed-in user the wrapper's uid and token name; ERROR_TOKEN when they don't match. */
    public Store.User user() throws ApiError {
        Store.User user = server.store.users.get(params.getLongValue("uid"));
        String token = params.getString("token");
        if (user == null || user.token == null || !user.token.equals(token)) {
            throw new ApiError(Errors.TOKEN, "登录已失效，请重新登录");
        }
        return user;
    }

    /** The user named by a data field (tuid, uid, …); BAD_REQUEST when there is none. */
    public Store.User target(String field) throws ApiError {
        Store.User user = server.store.users.get(data.getLongValue(field));
        if (user == null) {
            throw ApiError.bad("用户不存在");
        }
        return user;
    }

    public String string(String field) {
        return data.getString(field);
    }

    public String required(String field) throws ApiError {
        String value = data.getString(field);
        if (value == null || value.isEmpty()) {
            throw ApiError.bad("缺少参数 " + field);
        }
        return value;
    }

    public long longValue(String field) {
        return data.getLongValue(field);
    }

    public int intValue(String field) {
        return data.getIntValue(field);
    }

    public boolean has(String field) {
        return data.containsKey(field) && data.get(field) != null;
    }

    public JSONArray array(String field) {
        JSONArray array = data.getJSONArray(field);
        return array == null ? new JSONArray() : array;
    }
}
