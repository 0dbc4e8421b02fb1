// Stand-in for AndEngine's TextOptions (the engine is not served by any registry): how lines of a
// text are aligned against each other.
package org.andengine.entity.text;

public class TextOptions {
    public enum HorizontalAlign { LEFT, CENTER, RIGHT }

    private final HorizontalAlign align;

    public TextOptions(HorizontalAlign align) {
        this.align = align;
    }

    public HorizontalAlign getHorizontalAlign() { return align; }
}
