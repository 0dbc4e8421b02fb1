// Stand-in for AndEngine's TextOptions (the engine is not served by any registry): nothing is drawn,
// so the alignment asked for has no effect.
package org.andengine.entity.text;

public class TextOptions {
    public enum HorizontalAlign { LEFT, CENTER, RIGHT }

    public TextOptions(HorizontalAlign align) {
    }
}
