/*
 * Holds one shared map from source text to translated text, filled by a POST to the server and
 * read through translate. Until a response has been parsed, translate returns its input unchanged.
 */
package cn.ixvatra.chat.translate;

import android.text.TextUtils;

import cn.ixvatra.chat.bean.LangTranslate;
import cn.ixvatra.chat.bean.network.ServerTip;
import cn.ixvatra.chat.config.AppConfig;
import cn.ixvatra.chat.utils.net.request.HttpManager;
import cn.ixvatra.chat.utils.net.callback.JsonHttpCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

public class TranslationManager {

    private static TranslationManager instance;

    private JSONObject translations;

    public static TranslationManager getInstance() {
        if (instance == null) {
            instance = new TranslationManager();
        }
        return instance;
    }

    public void loadTranslations() {
        final String url = AppConfig.getJavaWebAddress() + "/p/getLanguageTranslate";
        HttpManager.post(url)
                .execute(new JsonHttpCallback<LangTranslate>() {
                    @Override
                    public void onSuccess(ServerTip tip, LangTranslate langTranslate) {
                        try {
                            // The translation table arrives as a JSON string inside the response.
                            // If parsing fails, translations keeps its previous value.
                            translations = JSON.parseObject(langTranslate.translate);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public String translate(String text) {
        if (translations != null) {
            try {
                String text2 = translations.getString(text);
                // A missing or empty entry falls back to the original text. For example, with a
                // map holding "Cancel" → "Abbrechen", translate("Cancel") returns "Abbrechen"
                // while translate("OK") returns "OK".
                if (!TextUtils.isEmpty(text2)) {
                    text = text2;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return text;
    }
}
