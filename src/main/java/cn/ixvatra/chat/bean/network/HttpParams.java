/*
 * Builds a request body by wrapping a BaseParams and turning it into JSON with toParams. The data
 * can be set whole through get(data) or setEntity, or built key by key through addParam.
 */
package cn.ixvatra.chat.bean.network;

import cn.ixvatra.chat.utils.common.JsonUtils;

import java.util.HashMap;
import java.util.Map;

public class HttpParams {

    public BaseParams mBaseParams;
    private HashMap<String, Object> mapData;


    public HttpParams() {
        mBaseParams = BaseParams.newParams();
    }

    private HttpParams(Object data) {
        mBaseParams = BaseParams.newParams(data);
    }

    public static HttpParams get() {
        return new HttpParams();
    }

    public static HttpParams get(Object data) {
        return new HttpParams(data);
    }


    public HttpParams addParam(String key, Object value) {
        // The first call creates the map and makes it the data field, so later puts land in the
        // serialized body; if setEntity runs afterwards, data points elsewhere and the map is no
        // longer sent.
        if (mapData == null) {
            mapData = new HashMap<>();
            mBaseParams.data = mapData;
        }
        mapData.put(key, value);
        return this;
    }


    public HttpParams setEntity(Object data) {
        mBaseParams.data = data;
        return this;
    }

    public String toParams() {
        return JsonUtils.toJson(mBaseParams);
    }

    public Map<String, Object> getData() {
        return mapData;
    }
}
