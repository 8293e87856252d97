package cn.ixvatra.chat.utils.common;

import java.util.UUID;

public class UuidUtils {

    /**
     * 获取随机 UUID
     *
     * @return 随机 UUID 字符串
     */
    public static String randomUuid() {
        // A random 36-character UUID string. trim() leaves it unchanged, since toString() adds no
        // spaces.
        return UUID.randomUUID().toString().trim();
    }

}
