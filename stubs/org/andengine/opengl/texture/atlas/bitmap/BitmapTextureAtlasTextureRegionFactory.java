// Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory (the engine is not served by any
// registry): makes regions sized from the asset PNG's own header.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
    private static String basePath = "";

    public static void setAssetBasePath(String path) {
        basePath = path;
    }

    public static TextureRegion createFromAsset(BitmapTextureAtlas atlas, Context context, String path, int x, int y) {
        int[] size = pngSize(context, basePath + path);
        return new TextureRegion(atlas, x, y, size[0], size[1]);
    }

    public static TiledTextureRegion createTiledFromAsset(BitmapTextureAtlas atlas, Context context, String path, int x, int y, int cols, int rows) {
        int[] size = pngSize(context, basePath + path);
        return new TiledTextureRegion(atlas, x, y, size[0], size[1], cols, rows);
    }

    /** Width and height from the PNG's IHDR chunk, which follows the 8-byte signature. */
    private static int[] pngSize(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            DataInputStream d = new DataInputStream(in);
            d.skipBytes(16);
            return new int[]{d.readInt(), d.readInt()};
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed loading texture asset: " + path, e);
        }
    }
}
