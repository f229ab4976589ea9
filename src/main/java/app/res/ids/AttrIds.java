/*
 * Holds four public static int arrays of attribute resource ids, one for each view kind named by
 * its field.
 */
package app.res.ids;

public final class AttrIds {
    public static final int[] dialogAttrs = {2130968906};
    public static final int[] toggleAttrs = {2130969215};
    public static final int[] recyclerAttrs = {2130968999, 2130969028, 2130969030, 2130969060, 2130969063, 2130969064, 2130969137, 2130969144, 2130969602};
    public static final int[] groupAttrs = {2130969339, 2130969340, 2130969341, 2130969342};
}
