// Stand-in for AndEngine's IEaseFunction (the engine is not served by any registry).
package org.andengine.util.modifier.ease;

public interface IEaseFunction {
    IEaseFunction LINEAR = new IEaseFunction() {
        @Override
        public float getPercentage(float elapsed, float duration) {
            return elapsed / duration;
        }
    };

    float getPercentage(float elapsed, float duration);
}
