// Stand-in for AndEngine's SequenceEntityModifier (the engine is not served by any registry): runs
// its modifiers one after another, handing each the time the one before left over.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class SequenceEntityModifier implements IEntityModifier {
    private final IEntityModifier[] mods;
    private final IEntityModifierListener listener;
    private int index;
    private boolean started;

    public SequenceEntityModifier(IEntityModifier... mods) {
        this(null, mods);
    }

    /**
     * No check for an empty modifier list here. AndEngine throws IllegalArgumentException for an
     * empty list, but with none this stub is finished from the start and never tells its listener
     * anything.
     */
    public SequenceEntityModifier(IEntityModifierListener l, IEntityModifier... mods) {
        this.mods = mods;
        listener = l;
    }

    @Override
    public float onUpdate(float dt, IEntity item) {
        if (isFinished()) return 0;
        if (!started) {
            started = true;
            if (listener != null) listener.onModifierStarted(this, item);
        }
        float used = 0;
        while (index < mods.length && (used < dt || used == 0)) {
            used += mods[index].onUpdate(dt - used, item);
            if (!mods[index].isFinished()) break;
            index++;
        }
        if (isFinished() && listener != null) listener.onModifierFinished(this, item);
        return used;
    }

    @Override
    public void reset() {
        index = 0;
        started = false;
        for (IEntityModifier m : mods) m.reset();
    }

    @Override
    public boolean isFinished() { return index >= mods.length; }

    @Override
    public float getDuration() {
        float d = 0;
        for (IEntityModifier m : mods) d += m.getDuration();
        return d;
    }
}
