// Stand-in for AndEngine's IModifier (the engine is not served by any registry).
package org.andengine.util.modifier;

public interface IModifier<T> {
    /** Advances by up to dt seconds and returns the seconds used. */
    float onUpdate(float dt, T item);

    void reset();

    boolean isFinished();

    float getDuration();

    interface IModifierListener<T> {
        void onModifierStarted(IModifier<T> modifier, T item);

        void onModifierFinished(IModifier<T> modifier, T item);
    }
}
