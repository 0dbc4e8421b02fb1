// Stand-in for AndEngine's TextureOptions (the engine is not served by any registry): filtering
// has no meaning without GL, so the options are names only.
package org.andengine.opengl.texture;

public class TextureOptions {
    public static final TextureOptions BILINEAR = new TextureOptions();
}
