// Stand-in for AndEngine's AlphaModifier (the engine is not served by any registry).
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public class AlphaModifier extends ValueModifier {
    public AlphaModifier(float d, float from, float to) {
        this(d, from, to, null, null);
    }

    public AlphaModifier(float d, float from, float to, IEntityModifierListener l) {
        this(d, from, to, l, null);
    }

    public AlphaModifier(float d, float from, float to, IEaseFunction ease) {
        this(d, from, to, null, ease);
    }

    public AlphaModifier(float d, float from, float to, IEntityModifierListener l, IEaseFunction ease) {
        super(d, from, to, 0, 0, l, ease);
    }

    @Override
    protected void onSetValues(IEntity item, float a, float b) {
        item.setAlpha(a);
    }
}
