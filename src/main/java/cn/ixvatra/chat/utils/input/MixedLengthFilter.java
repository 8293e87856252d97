/*
 * Gives each code point a weight by its Unicode block: 2 for the listed CJK blocks, 1 otherwise.
 * LengthLimitFilter sums these weights over the kept part of dest and trims new input at the first
 * code point that would pass max.
 */
package cn.ixvatra.chat.utils.input;

/**
 * Caps the text at max units where a CJK character (Han, kana, Hangul, CJK punctuation and
 * full-width forms) counts 2 and every other code point 1: MixedLengthFilter(100) takes 100 Latin
 * letters or 50 Chinese characters.
 */
public class MixedLengthFilter extends LengthLimitFilter {

    public MixedLengthFilter(int max) {
        super(max);
    }

    @Override
    protected int weightOf(int codePoint) {
        // With max 100 and 95 units already in the field, typing 你好世界 leaves room 5: 你 and 好 use
        // 4, and 世 would make 6, so only 你好 is kept.
        return isCjk(codePoint) ? 2 : 1;
    }

    /**
     * Extension B ideographs lie outside the BMP and arrive here as one code point from a
     * surrogate pair, so each counts 2. Emoji blocks are not listed and count 1.
     */
    private static boolean isCjk(int codePoint) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(codePoint);
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS_SUPPLEMENT
                || block == Character.UnicodeBlock.CJK_RADICALS_SUPPLEMENT
                || block == Character.UnicodeBlock.KANGXI_RADICALS
                || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_FORMS
                || block == Character.UnicodeBlock.ENCLOSED_CJK_LETTERS_AND_MONTHS
                || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                || block == Character.UnicodeBlock.BOPOMOFO
                || block == Character.UnicodeBlock.HIRAGANA
                || block == Character.UnicodeBlock.KATAKANA
                || block == Character.UnicodeBlock.HANGUL_SYLLABLES
                || block == Character.UnicodeBlock.HANGUL_JAMO
                || block == Character.UnicodeBlock.HANGUL_COMPATIBILITY_JAMO;
    }
}
