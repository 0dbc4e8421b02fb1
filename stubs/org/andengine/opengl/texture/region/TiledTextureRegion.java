// Stand-in for AndEngine's TiledTextureRegion (the engine is not served by any registry): an image
// cut into cols x rows equal tiles, numbered row by row; its size is one tile's.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TiledTextureRegion extends TextureRegion implements ITiledTextureRegion {
    private final TextureRegion[] tiles;

    public TiledTextureRegion(ITexture texture, float x, float y, float w, float h, int cols, int rows) {
        super(texture, x, y, w / cols, h / rows);
        tiles = new TextureRegion[cols * rows];
        for (int i = 0; i < tiles.length; i++) {
            tiles[i] = new TextureRegion(texture, x + (i % cols) * width, y + (i / cols) * height, width, height);
        }
    }

    @Override
    public int getTileCount() { return tiles.length; }

    @Override
    public ITextureRegion getTextureRegion(int tile) { return tiles[tile]; }
}
