package cn.ixvatra.chat.utils.input;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Caps the text at max characters, counting code points (an emoji made of a surrogate pair is
 * one). Input that would pass the cap is cut where the cap is reached, never inside a surrogate
 * pair; text already over the cap (set programmatically) is left as it is. Subclasses change what
 * one code point weighs.
 */
public class LengthLimitFilter implements InputFilter {

    private final int max;

    public LengthLimitFilter(int max) {
        this.max = max;
    }

    /**
     * How much one code point counts towards max.
     */
    protected int weightOf(int codePoint) {
        return 1;
    }

    /**
     * The code point at index, not reading past end (a lone half of a pair is its own char).
     */
    private static int codePointAt(CharSequence text, int index, int end) {
        char high = text.charAt(index);
        if (Character.isHighSurrogate(high) && index + 1 < end
                && Character.isLowSurrogate(text.charAt(index + 1))) {
            return Character.toCodePoint(high, text.charAt(index + 1));
        }
        return high;
    }

    private int weightOf(CharSequence text, int start, int end) {
        int weight = 0;
        int i = start;
        while (i < end) {
            int codePoint = codePointAt(text, i, end);
            weight += weightOf(codePoint);
            i += Character.charCount(codePoint);
        }
        return weight;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // What stays of dest: everything but the replaced range.
        int kept = weightOf(dest, 0, dstart) + weightOf(dest, dend, dest.length());
        int room = max - kept;
        if (room <= 0) {
            return "";
        }
        int i = start;
        int used = 0;
        while (i < end) {
            int codePoint = codePointAt(source, i, end);
            int weight = weightOf(codePoint);
            if (used + weight > room) {
                break;
            }
            used += weight;
            i += Character.charCount(codePoint);
        }
        if (i >= end) {
            // Everything fits: null keeps the source unchanged.
            return null;
        }
        return source.subSequence(start, i);
    }
}
