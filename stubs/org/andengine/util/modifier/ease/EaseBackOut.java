// Stand-in for AndEngine's EaseBackOut (the engine is not served by any registry).
package org.andengine.util.modifier.ease;

public class EaseBackOut implements IEaseFunction {
    private static final EaseBackOut INSTANCE = new EaseBackOut();

    public static EaseBackOut getInstance() { return INSTANCE; }

    @Override
    public float getPercentage(float elapsed, float duration) {
        float t = elapsed / duration - 1;
        return 1 + t * t * (2.70158f * t + 1.70158f);
    }
}
