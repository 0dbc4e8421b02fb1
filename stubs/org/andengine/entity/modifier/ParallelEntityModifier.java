// Stand-in for AndEngine's ParallelEntityModifier (the engine is not served by any registry): runs
// its modifiers together until the longest one ends.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class ParallelEntityModifier implements IEntityModifier {
    private final IEntityModifier[] mods;
    private final IEntityModifierListener listener;
    private boolean started, finished;

    public ParallelEntityModifier(IEntityModifier... mods) {
        this(null, mods);
    }

    /**
     * No check for an empty modifier list here. AndEngine throws IllegalArgumentException for an
     * empty list, but this stub accepts it and finishes on its first update with 0 seconds used.
     */
    public ParallelEntityModifier(IEntityModifierListener l, IEntityModifier... mods) {
        this.mods = mods;
        listener = l;
    }

    @Override
    public float onUpdate(float dt, IEntity item) {
        if (finished) return 0;
        if (!started) {
            started = true;
            if (listener != null) listener.onModifierStarted(this, item);
        }
        float used = 0;
        boolean all = true;
        for (IEntityModifier m : mods) {
            used = Math.max(used, m.onUpdate(dt, item));
            all &= m.isFinished();
        }
        if (all) {
            finished = true;
            if (listener != null) listener.onModifierFinished(this, item);
        }
        return used;
    }

    @Override
    public void reset() {
        started = false;
        finished = false;
        for (IEntityModifier m : mods) m.reset();
    }

    @Override
    public boolean isFinished() { return finished; }

    @Override
    public float getDuration() {
        float d = 0;
        for (IEntityModifier m : mods) d = Math.max(d, m.getDuration());
        return d;
    }
}
