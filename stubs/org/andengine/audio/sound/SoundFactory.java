// Stand-in for AndEngine's SoundFactory (the engine is not served by any registry): loads a sound
// asset into the SoundPool, failing with an IOException where the file is missing.
package org.andengine.audio.sound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import java.io.IOException;

public class SoundFactory {
    private static String basePath = "";

    public static void setAssetBasePath(String path) {
        basePath = path;
    }

    public static Sound createSoundFromAsset(SoundManager manager, Context context, String path) throws IOException {
        try (AssetFileDescriptor fd = context.getAssets().openFd(basePath + path)) {
            return new Sound(manager, manager.getSoundPool().load(fd, 1));
        }
    }
}
