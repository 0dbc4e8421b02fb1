// Stand-in for AndEngine's EaseSineInOut (the engine is not served by any registry).
package org.andengine.util.modifier.ease;

public class EaseSineInOut implements IEaseFunction {
    private static final EaseSineInOut INSTANCE = new EaseSineInOut();

    public static EaseSineInOut getInstance() { return INSTANCE; }

    @Override
    public float getPercentage(float elapsed, float duration) {
        return (float) (-0.5 * (Math.cos(Math.PI * elapsed / duration) - 1));
    }
}
