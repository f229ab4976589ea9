/*
 * Pairs a scale bar's text, such as "500 m", with its width.
 */
package app.map.scale;

public final class ScaleLabel {
    public final String text;
    public final float width;

    public ScaleLabel(String text, float width) {
        this.text = text;
        this.width = width;
    }
}
