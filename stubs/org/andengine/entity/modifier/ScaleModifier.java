// Stand-in for AndEngine's ScaleModifier (the engine is not served by any registry).
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public class ScaleModifier extends ValueModifier {
    public ScaleModifier(float d, float from, float to) {
        this(d, from, to, from, to, null, null);
    }

    public ScaleModifier(float d, float from, float to, IEntityModifierListener l) {
        this(d, from, to, from, to, l, null);
    }

    public ScaleModifier(float d, float from, float to, IEaseFunction ease) {
        this(d, from, to, from, to, null, ease);
    }

    public ScaleModifier(float d, float fromX, float toX, float fromY, float toY) {
        this(d, fromX, toX, fromY, toY, null, null);
    }

    public ScaleModifier(float d, float fromX, float toX, float fromY, float toY, IEntityModifierListener l) {
        this(d, fromX, toX, fromY, toY, l, null);
    }

    public ScaleModifier(float d, float fromX, float toX, float fromY, float toY, IEaseFunction ease) {
        this(d, fromX, toX, fromY, toY, null, ease);
    }

    public ScaleModifier(float d, float fromX, float toX, float fromY, float toY, IEntityModifierListener l, IEaseFunction ease) {
        super(d, fromX, toX, fromY, toY, l, ease);
    }

    @Override
    protected void onSetValues(IEntity item, float sx, float sy) {
        item.setScaleX(sx);
        item.setScaleY(sy);
    }
}
