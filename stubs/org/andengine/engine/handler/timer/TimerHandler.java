// Stand-in for AndEngine's TimerHandler (the engine is not served by any registry): calls back
// after the given seconds of engine time, once or repeatedly.
package org.andengine.engine.handler.timer;

import org.andengine.engine.handler.IUpdateHandler;

public class TimerHandler implements IUpdateHandler {
    private final float seconds;
    private final boolean autoReset;
    private final ITimerCallback callback;
    private float elapsed;
    private boolean fired;

    public TimerHandler(float seconds, boolean autoReset, ITimerCallback callback) {
        this.seconds = seconds;
        this.autoReset = autoReset;
        this.callback = callback;
    }

    @Override
    public void onUpdate(float dt) {
        if (fired && !autoReset) return;
        elapsed += dt;
        while (elapsed >= seconds && !(fired && !autoReset)) {
            elapsed -= seconds;
            fired = true;
            callback.onTimePassed(this);
        }
    }

    @Override
    public void reset() {
        elapsed = 0;
        fired = false;
    }
}
