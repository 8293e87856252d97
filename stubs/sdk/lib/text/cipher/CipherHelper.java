/*
 * Stand-in for the IM text converter of the app's Traditional-Chinese support (outside code that
 * no registry serves): convert turns a Simplified-Chinese text into Traditional, handing on to
 * opencc4j's ZhConverterUtil.
 */
package lib.text.cipher;

import com.github.houbb.opencc4j.util.ZhConverterUtil;

public class CipherHelper {

    private static final CipherHelper INSTANCE = new CipherHelper();

    public static CipherHelper getInstance() {
        return INSTANCE;
    }

    public String convert(String text) {
        return ZhConverterUtil.toTraditional(text);
    }
}
