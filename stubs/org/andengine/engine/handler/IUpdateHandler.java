// Stand-in for AndEngine's IUpdateHandler (the engine is not served by any registry).
package org.andengine.engine.handler;

public interface IUpdateHandler {
    void onUpdate(float dt);

    void reset();
}
