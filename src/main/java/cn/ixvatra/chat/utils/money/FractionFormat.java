/*
 * Formats amounts by the language type from LocaleUtils. English and Vietnamese get the truncated
 * integer. Other languages get a rounded whole number below 10000, and from 10000 up the amount
 * divided by 10000 through a pattern from a string resource. The remaining methods wrap formatWan
 * with a plus sign, a suffix or a template.
 */
package cn.ixvatra.chat.utils.money;

import cn.ixvatra.chat.common.R;
import cn.ixvatra.chat.utils.common.LocaleUtils;
import cn.ixvatra.chat.utils.common.ResUtils;

import java.text.DecimalFormat;

public class FractionFormat {
    /**
     * Built once when the class loads, so the string resource must be readable at that point.
     */
    private static DecimalFormat wanFormat = new DecimalFormat(ResUtils.getString(R.string.fraction_format_wan_text));

    public static String formatWan(float money) {
        String text = "";
        switch (LocaleUtils.getLanguageType()) {
            case 2://英语
            case 3://越南语
                // The cast truncates toward zero, so 12345.9 becomes "12345".
                text = String.valueOf((int) money);
                break;

            default:
                if (money >= 10000) {
                    text = wanFormat.format(money / 10000);
                } else {
                    // "%.0f" rounds instead, so 9999.6 prints as "10000" without switching to the
                    // divided form.
                    text = String.format("%.0f", money);
                }
                break;
        }
        return text;
    }

    public static String formatSigned(long money) {
        return "+" + formatWan(money);
    }

    public static String formatFraction(long money) {
        return formatWan(money) + ResUtils.getString(R.string.fraction_text);
    }

    public static String formatLabeled(String label, long amount) {
        return String.format(ResUtils.getString(R.string.fraction_format_text), label, formatWan(amount));
    }
}
