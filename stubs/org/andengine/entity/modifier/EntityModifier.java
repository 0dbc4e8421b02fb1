// Stand-in for AndEngine's duration modifiers (the engine is not served by any registry): runs for
// its duration on engine steps, tells its listener when it starts and finishes.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public abstract class EntityModifier implements IEntityModifier {
    protected final float duration;
    private final IEntityModifierListener listener;
    private float elapsed;
    private boolean started, finished;

    protected EntityModifier(float duration, IEntityModifierListener listener) {
        this.duration = duration;
        this.listener = listener;
    }

    @Override
    public float onUpdate(float dt, IEntity item) {
        if (finished) return 0;
        if (!started) {
            started = true;
            onStart(item);
            if (listener != null) listener.onModifierStarted(this, item);
        }
        float used = Math.min(dt, duration - elapsed);
        elapsed += used;
        onStep(elapsed, item);
        if (elapsed >= duration) {
            finished = true;
            if (listener != null) listener.onModifierFinished(this, item);
        }
        return used;
    }

    /** Called once, at the first step. */
    protected void onStart(IEntity item) {
    }

    /** Called on every step with the total seconds elapsed. */
    protected abstract void onStep(float elapsed, IEntity item);

    @Override
    public void reset() {
        elapsed = 0;
        started = false;
        finished = false;
    }

    @Override
    public boolean isFinished() { return finished; }

    @Override
    public float getDuration() { return duration; }
}
