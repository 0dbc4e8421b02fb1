// Stand-in for AndEngine's TextureManager (the engine is not served by any registry): keeps the
// set of loaded textures.
package org.andengine.opengl.texture;

import java.util.HashSet;
import java.util.Set;

public class TextureManager {
    private final Set<ITexture> loaded = new HashSet<ITexture>();

    public synchronized void loadTexture(ITexture t) {
        loaded.add(t);
    }

    public synchronized void unloadTexture(ITexture t) {
        loaded.remove(t);
    }
}
