/*
 * Maps the application's current locale to a language type used by the formatters: 0 by default, 1
 * for Traditional Chinese, 2 for English and 3 for Vietnamese. isTraditionalChinese checks the
 * same regions but also requires the Chinese language.
 */
package cn.ixvatra.chat.utils.common;

import android.text.TextUtils;
import android.util.Log;

import java.util.Locale;

import cn.ixvatra.chat.app.LiveCore;

public class LocaleUtils {
    public static int getLanguageType() {
        int type = 0;//0国语 1繁体中 2英语 3越南
        Locale locale = LiveCore.getApplication().getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        String country = locale.getCountry();
        Log.d("Env", "country=" + country + " language=" + language);
        // Language is tested before country, so English in Hong Kong yields 2, not 1.
        if (TextUtils.equals(language, "en")) {
            type = 2;
        } else if (TextUtils.equals(language, "vi")) {
            type = 3;
        } else {
            // Only the country is checked here: MO, HK, or the country of
            // Locale.TRADITIONAL_CHINESE, which is TW. So ja-HK returns 1, while
            // isTraditionalChinese returns false for it.
            boolean traditionalChinese = "MO".equals(country) || "HK".equals(country) || java.util.Locale.TRADITIONAL_CHINESE.getCountry().equals(country);

            if (traditionalChinese) {
                type = 1;
            }
        }
        return type;
    }

    public static boolean isTraditionalChinese() {
        Locale locale = LiveCore.getApplication().getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        String country = locale.getCountry();
        return java.util.Locale.CHINESE.getLanguage().equals(language)&&("MO".equals(country) || "HK".equals(country) || java.util.Locale.TRADITIONAL_CHINESE.getCountry().equals(country));
    }
}
