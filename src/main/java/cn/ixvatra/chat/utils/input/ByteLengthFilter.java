package cn.ixvatra.chat.utils.input;

/**
 * Caps the text at max bytes of its UTF-8 form, the encoding the text is sent in: ASCII counts 1,
 * Latin accents and Greek/Cyrillic 2, Chinese and other BMP characters 3, emoji 4. So
 * ByteLengthFilter(200) takes 200 Latin letters or 66 Chinese characters.
 */
public class ByteLengthFilter extends LengthLimitFilter {

    public ByteLengthFilter(int max) {
        super(max);
    }

    @Override
    protected int weightOf(int codePoint) {
        if (codePoint < 0x80) {
            return 1;
        } else if (codePoint < 0x800) {
            return 2;
        } else if (codePoint < 0x10000) {
            return 3;
        }
        return 4;
    }
}
