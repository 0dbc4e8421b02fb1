/*
 * Mutable 2D float point, used for touch positions and hit tests.
 */
package miroTo;

public class POS {
    public float x;
    public float y;

    public POS() {
        x = 0;
        y = 0;
    }

    public POS(float tx, float ty) {
        x = tx;
        y = ty;
    }

    public void set(float tx, float ty) {
        x = tx;
        y = ty;
    }

    public void set(POS p) {
        x = p.x;
        y = p.y;
    }

}
