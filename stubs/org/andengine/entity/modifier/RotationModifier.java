// Stand-in for AndEngine's RotationModifier (the engine is not served by any registry).
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public class RotationModifier extends ValueModifier {
    public RotationModifier(float d, float from, float to) {
        this(d, from, to, null, null);
    }

    public RotationModifier(float d, float from, float to, IEntityModifierListener l) {
        this(d, from, to, l, null);
    }

    public RotationModifier(float d, float from, float to, IEaseFunction ease) {
        this(d, from, to, null, ease);
    }

    public RotationModifier(float d, float from, float to, IEntityModifierListener l, IEaseFunction ease) {
        super(d, from, to, 0, 0, l, ease);
    }

    @Override
    protected void onSetValues(IEntity item, float a, float b) {
        item.setRotation(a);
    }
}
