package app.filter;

import android.text.InputFilter;
import android.text.Spanned;

import app.util.BlockedCharacters;

import kotlin.text.StringsKt;

public final class SpecialCharFilter implements InputFilter {
    public static final SpecialCharFilter instance =
            new SpecialCharFilter();

    // Drops the last typed character when any typed character is blocked
    @Override
    public final CharSequence filter(CharSequence sequence,
            int start, int end, Spanned spanned, int destStart, int destEnd) {
        // Only the newly inserted range start..end is checked.
        while (start < end) {
            if (StringsKt.contains(new String(BlockedCharacters.blockedChars), String.valueOf(sequence.charAt(start)), false)) {
                return sequence.subSequence(0, end - 1);
            }
            start++;
        }
        // Returning null keeps the input exactly as typed.
        return null;
    }
}
