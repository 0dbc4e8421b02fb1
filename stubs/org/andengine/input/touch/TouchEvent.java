// Stand-in for AndEngine's TouchEvent (the engine is not served by any registry): one pointer's
// touch in scene coordinates. The actions equal MotionEvent's.
package org.andengine.input.touch;

import android.view.MotionEvent;

public class TouchEvent {
    public static final int ACTION_DOWN = MotionEvent.ACTION_DOWN;
    public static final int ACTION_UP = MotionEvent.ACTION_UP;
    public static final int ACTION_MOVE = MotionEvent.ACTION_MOVE;
    public static final int ACTION_CANCEL = MotionEvent.ACTION_CANCEL;
    public static final int ACTION_OUTSIDE = MotionEvent.ACTION_OUTSIDE;

    private final float x, y;
    private final int action, pointerId;

    public TouchEvent(float x, float y, int action, int pointerId) {
        this.x = x;
        this.y = y;
        this.action = action;
        this.pointerId = pointerId;
    }

    public float getX() { return x; }
    public float getY() { return y; }
    public int getAction() { return action; }
    public int getPointerID() { return pointerId; }
}
