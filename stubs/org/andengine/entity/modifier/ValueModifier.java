// Stand-in for AndEngine's from-to modifiers (the engine is not served by any registry): eases two
// values from their start to their end over the duration.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public abstract class ValueModifier extends EntityModifier {
    private final float fromA, toA, fromB, toB;
    private final IEaseFunction ease;

    protected ValueModifier(float d, float fromA, float toA, float fromB, float toB, IEntityModifierListener l, IEaseFunction ease) {
        super(d, l);
        this.fromA = fromA;
        this.toA = toA;
        this.fromB = fromB;
        this.toB = toB;
        this.ease = ease == null ? IEaseFunction.LINEAR : ease;
    }

    @Override
    protected void onStep(float elapsed, IEntity item) {
        float p = duration <= 0 ? 1 : ease.getPercentage(elapsed, duration);
        onSetValues(item, fromA + (toA - fromA) * p, fromB + (toB - fromB) * p);
    }

    protected abstract void onSetValues(IEntity item, float a, float b);
}
