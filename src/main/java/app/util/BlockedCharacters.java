/*
 * Characters that SpecialCharFilter removes from typed input, checked one by one.
 */
package app.util;

public final class BlockedCharacters {

    public static final char[] blockedChars = {'\'', '"', '%', '&', '<', '>', 8377, '\"',
            '\\'};

}
