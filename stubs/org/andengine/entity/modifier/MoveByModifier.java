// Stand-in for AndEngine's MoveByModifier (the engine is not served by any registry): moves the
// entity by dx, dy from wherever it is when the modifier starts.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class MoveByModifier extends EntityModifier {
    private final float dx, dy;
    private float done;

    public MoveByModifier(float d, float dx, float dy) {
        super(d, null);
        this.dx = dx;
        this.dy = dy;
    }

    @Override
    protected void onStart(IEntity item) {
        done = 0;
    }

    @Override
    protected void onStep(float elapsed, IEntity item) {
        float p = duration <= 0 ? 1 : elapsed / duration;
        item.setPosition(item.getX() + dx * (p - done), item.getY() + dy * (p - done));
        done = p;
    }
}
