/*
 * Formats currency amounts by the language type from LocaleUtils. English and Vietnamese get raw
 * integers with fixed text or a "U" unit. Other languages go through formatWan, which divides
 * amounts of 10000 and above by 10000 through a resource pattern, and get resource suffixes
 * appended.
 */
package cn.ixvatra.chat.utils.money;

import cn.ixvatra.chat.common.R;
import cn.ixvatra.chat.utils.common.LocaleUtils;
import cn.ixvatra.chat.utils.common.ResUtils;

import java.text.DecimalFormat;

public class MoneyFormat {
    /**
     * Built once at class load from its own resource pattern, separate from FractionFormat's.
     */
    private static DecimalFormat wanFormat = new DecimalFormat(ResUtils.getString(R.string.format_wan_text));

    public static String formatWan(float money) {
        String text = "";
        switch (LocaleUtils.getLanguageType()) {
            case 2://英语
            case 3://越南语
                text = String.valueOf((int) money);
                break;

            default:
                // Example: 25000 is passed to the pattern as 2.5. Below 10000 the value is rounded
                // to a whole number.
                if (money >= 10000) {
                    text = wanFormat.format(money / 10000);
                } else {
                    text = String.format("%.0f", money);
                }
                break;
        }
        return text;
    }

    public static String formatMoney(long money) {
        String text = "";
        switch (LocaleUtils.getLanguageType()) {
            case 2:
            case 3:
                // The raw long gets a fixed "U" with no scaling or grouping, so 25000 gives
                // "25000U".
                text = money + "U";
                break;

            default:
                // The long is widened to float for formatWan, and the unit comes from a resource
                // instead of "U".
                float u = money;
                text = formatWan(u) + ResUtils.getString(R.string.notify_u_money_text);
                break;
        }
        return text;
    }

    public static String formatLeftMoney(long money) {
        String text = "";
        switch (LocaleUtils.getLanguageType()) {
            case 2:
            case 3:
                // Both English and Vietnamese get the same fixed English text.
                text = "Left " + money + " U";
                break;

            default:
                float u = money;
                text = "剩余" + formatWan(u) + ResUtils.getString(R.string.notify_u_money_text);
                break;
        }
        return text;
    }

    public static String formatAmount(int amount) {
        return formatWan(amount);
    }

    public static String formatMinuteAmount(int amount) {
        String text = "";
        switch (LocaleUtils.getLanguageType()) {
            case 2://英语
            case 3://越南语

                // These languages use the raw integer. The others go through formatWan, so 20000
                // may be shortened there. Both branches append the same per-minute resource
                // suffix.
                text = amount + ResUtils.getString(R.string.notify_u_money_minite);
                break;
            default:
                text = formatWan(amount) + ResUtils.getString(R.string.notify_u_money_minite);
                break;
        }
        return text;
    }

    public static String formatPrivateAmount(int amount) {
        String text = "";
        switch (LocaleUtils.getLanguageType()) {
            case 2://英语
            case 3://越南语
                text = amount + ResUtils.getString(R.string.notify_u_money_private);
                break;
            default:
                text = formatWan(amount) + ResUtils.getString(R.string.notify_u_money_private);
                break;
        }
        return text;
    }

    public static String formatLeftInBrackets(int amount) {
        return "(" + formatMinuteAmount(amount) + ")";
    }
}
