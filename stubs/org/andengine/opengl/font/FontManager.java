// Stand-in for AndEngine's FontManager (the engine is not served by any registry): keeps the
// loaded fonts.
package org.andengine.opengl.font;

import java.util.ArrayList;
import java.util.List;

public class FontManager {
    private final List<Font> fonts = new ArrayList<Font>();

    public synchronized void loadFont(Font f) {
        fonts.add(f);
    }
}
