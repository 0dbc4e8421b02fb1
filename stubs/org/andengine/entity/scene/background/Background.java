// Stand-in for AndEngine's Background (the engine is not served by any registry): a clear colour.
package org.andengine.entity.scene.background;

public class Background {
    private float red, green, blue;

    public Background(float r, float g, float b) {
        setColor(r, g, b);
    }

    public void setColor(float r, float g, float b) {
        red = r;
        green = g;
        blue = b;
    }

    public float getRed() { return red; }
    public float getGreen() { return green; }
    public float getBlue() { return blue; }
}
