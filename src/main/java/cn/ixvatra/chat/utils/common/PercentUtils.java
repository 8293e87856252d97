package cn.ixvatra.chat.utils.common;

import cn.ixvatra.chat.utils.session.BaseHelper;

public class PercentUtils extends BaseHelper {

    /**
     * int 类型转为小数点百分比
     *
     * @param percent 原始 int 值
     * @return 最终小数点格式百分比
     */
    public static float percentToFloat(int percent) {
        // Multiplying by 1.0F first forces float division, e.g. 45 gives 0.45 rather than 0.
        return 1.0F * percent / 100;
    }

}
