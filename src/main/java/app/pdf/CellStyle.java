package app.pdf;

public final class CellStyle {
    public String label;
    public int width;
    public int gravity;

    /**
     * A set bit in mask overrides the width or gravity argument, even a nonzero one.
     */
    public CellStyle(String name, int width, boolean singleLine, int gravity, int mask) {
        // Bits 2 and 8 of mask select the default width and gravity
        int width2 = ((mask & 2) != 0 ? 120 : width);
        int gravity2 = ((mask & 8) != 0 ? 17 : gravity);
        this.label = name;
        this.width = width2;
        this.gravity = gravity2;
    }
}
