// Stand-in for AndEngine's TextureRegion (the engine is not served by any registry): a rectangle
// of a texture.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TextureRegion implements ITextureRegion {
    private final ITexture texture;
    protected final float x, y, width, height;

    public TextureRegion(ITexture texture, float x, float y, float w, float h) {
        this.texture = texture;
        this.x = x;
        this.y = y;
        width = w;
        height = h;
    }

    @Override
    public float getWidth() { return width; }

    @Override
    public float getHeight() { return height; }

    @Override
    public ITexture getTexture() { return texture; }
}
