// Stand-in for AndEngine's LoopEntityModifier (the engine is not served by any registry): runs its
// modifier again each time it ends, for ever or the given number of times.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class LoopEntityModifier implements IEntityModifier {
    private final IEntityModifier mod;
    private final int count;
    private int done;

    public LoopEntityModifier(IEntityModifier mod) {
        this(mod, -1);
    }

    public LoopEntityModifier(IEntityModifier mod, int count) {
        this.mod = mod;
        this.count = count;
    }

    @Override
    public float onUpdate(float dt, IEntity item) {
        float used = 0;
        while (!isFinished() && used < dt) {
            float u = mod.onUpdate(dt - used, item);
            used += u;
            if (mod.isFinished()) {
                done++;
                mod.reset();
            }
            if (u == 0) break;
        }
        return used;
    }

    @Override
    public void reset() {
        done = 0;
        mod.reset();
    }

    @Override
    public boolean isFinished() { return count >= 0 && done >= count; }

    @Override
    public float getDuration() { return -1; }
}
