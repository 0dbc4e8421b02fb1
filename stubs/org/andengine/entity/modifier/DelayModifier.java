// Stand-in for AndEngine's DelayModifier (the engine is not served by any registry).
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class DelayModifier extends EntityModifier {
    public DelayModifier(float d) {
        super(d, null);
    }

    public DelayModifier(float d, IEntityModifierListener l) {
        super(d, l);
    }

    @Override
    protected void onStep(float elapsed, IEntity item) {
    }
}
