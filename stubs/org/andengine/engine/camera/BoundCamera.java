// Stand-in for AndEngine's BoundCamera (the engine is not served by any registry): a camera kept
// inside its bounds once they are set.
package org.andengine.engine.camera;

public class BoundCamera extends Camera {
    private boolean bounded;
    private float bxMin, byMin, bxMax, byMax;

    public BoundCamera(float x, float y, float w, float h) {
        super(x, y, w, h);
    }

    public void setBounds(float xMin, float yMin, float xMax, float yMax) {
        bxMin = xMin;
        byMin = yMin;
        bxMax = xMax;
        byMax = yMax;
        bounded = true;
        setCenter(getCenterX(), getCenterY());
    }

    @Override
    public void setCenter(float x, float y) {
        if (bounded) {
            x = clamp(x, bxMin + getWidth() / 2, bxMax - getWidth() / 2, (bxMin + bxMax) / 2);
            y = clamp(y, byMin + getHeight() / 2, byMax - getHeight() / 2, (byMin + byMax) / 2);
        }
        super.setCenter(x, y);
    }

    /** Where the bounds are narrower than the view, the view centres on them. */
    private static float clamp(float v, float lo, float hi, float mid) {
        if (lo > hi) return mid;
        return Math.max(lo, Math.min(hi, v));
    }
}
