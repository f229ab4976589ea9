/*
 * Android input filter that strips blocked characters from newly typed or pasted text; one shared
 * instance is exposed, and the blocked set comes from the BlockedCharacters array.
 */
package app.filter;

import android.text.InputFilter;
import android.text.Spanned;

import app.util.BlockedCharacters;

import kotlin.text.StringsKt;

public final class SpecialCharFilter implements InputFilter {
    public static final SpecialCharFilter instance =
            new SpecialCharFilter();

    // Removes the blocked characters from the typed text when any typed character is blocked
    @Override
    public final CharSequence filter(CharSequence sequence,
            int start, int end, Spanned spanned, int destStart, int destEnd) {
        // Keeps the range start, because the scan below advances start while the rebuild must
        // cover the whole inserted range.
        final int first = start;
        while (start < end) {
            if (StringsKt.contains(new String(BlockedCharacters.blockedChars), String.valueOf(sequence.charAt(start)), false)) {
                StringBuilder kept = new StringBuilder();
                String blocked = new String(BlockedCharacters.blockedChars);
                for (int i = first; i < end; i++) {
                    if (!StringsKt.contains(blocked, String.valueOf(sequence.charAt(i)), false)) {
                        kept.append(sequence.charAt(i));
                    }
                }
                return kept;
            }
            start++;
        }
        // Null tells the text view to accept the inserted text unchanged.
        return null;
    }
}
