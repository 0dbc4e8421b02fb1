// Stand-in for AndEngine's BitmapTextureAtlas (the engine is not served by any registry): a texture
// whose regions come from asset images; loading registers it with the texture manager.
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

public class BitmapTextureAtlas implements ITexture {
    private final TextureManager manager;

    public BitmapTextureAtlas(TextureManager manager, int w, int h, TextureOptions options) {
        this.manager = manager;
    }

    @Override
    public void load() {
        manager.loadTexture(this);
    }

    @Override
    public void unload() {
        manager.unloadTexture(this);
    }
}
