// Stand-in for AndEngine's RectangularShape (the engine is not served by any registry): an entity
// with a size, scaled and rotated about its centre unless told otherwise.
package org.andengine.entity.shape;

import org.andengine.entity.Entity;

public class RectangularShape extends Entity {
    protected float mWidth, mHeight;

    public RectangularShape(float x, float y, float w, float h) {
        super(x, y);
        setSize(w, h);
        setScaleCenter(w / 2, h / 2);
        setRotationCenter(w / 2, h / 2);
    }

    @Override
    public float getWidth() { return mWidth; }

    @Override
    public float getHeight() { return mHeight; }

    public void setSize(float w, float h) {
        mWidth = w;
        mHeight = h;
    }
}
