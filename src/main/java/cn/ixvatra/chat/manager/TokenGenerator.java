package cn.ixvatra.chat.manager;

import cn.ixvatra.chat.utils.common.Md5Utils;

/**
 * The token of a request signed before login: the MD5 of its sorted timestamp, nonce and key.
 */
public class TokenGenerator {

    public static String generate(String sortedParams) {
        return Md5Utils.md5(sortedParams);
    }
}
