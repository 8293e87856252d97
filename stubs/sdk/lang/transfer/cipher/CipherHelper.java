/*
 * Stand-in for the response converter of the app's Traditional-Chinese plugin (outside code that
 * no registry serves): decrypt turns a Simplified-Chinese text into Traditional, handing on to
 * opencc4j's ZhConverterUtil.
 */
package lang.transfer.cipher;

import com.github.houbb.opencc4j.util.ZhConverterUtil;

public class CipherHelper {

    private static final CipherHelper INSTANCE = new CipherHelper();

    public static CipherHelper getInstance() {
        return INSTANCE;
    }

    public String decrypt(String text) {
        return ZhConverterUtil.toTraditional(text);
    }
}
