// Stand-in for AndEngine's FontFactory (the engine is not served by any registry): loads the
// typeface from the asset file.
package org.andengine.opengl.font;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import org.andengine.opengl.texture.ITexture;

public class FontFactory {
    public static Font createFromAsset(FontManager manager, ITexture texture, AssetManager assets, String path, float size, boolean antiAlias, int color) {
        return new Font(manager, texture, Typeface.createFromAsset(assets, path), size, antiAlias, color);
    }
}
