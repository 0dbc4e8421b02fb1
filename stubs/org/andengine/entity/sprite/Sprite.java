// Stand-in for AndEngine's Sprite (the engine is not served by any registry): a shape the size of
// its texture region.
package org.andengine.entity.sprite;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Sprite extends RectangularShape {
    private boolean flippedHorizontal, flippedVertical;

    public Sprite(float x, float y, ITextureRegion region, VertexBufferObjectManager vbom) {
        super(x, y, region.getWidth(), region.getHeight());
    }

    public boolean isFlippedHorizontal() { return flippedHorizontal; }
    public void setFlippedHorizontal(boolean b) { flippedHorizontal = b; }
    public void setFlippedVertical(boolean b) { flippedVertical = b; }
}
