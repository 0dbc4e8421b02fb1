// Stand-in for AndEngine's ITexture (the engine is not served by any registry).
package org.andengine.opengl.texture;

public interface ITexture {
    void load();

    void unload();
}
