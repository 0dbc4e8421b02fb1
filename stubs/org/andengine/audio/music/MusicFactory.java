// Stand-in for AndEngine's MusicFactory (the engine is not served by any registry). The project
// sets its base path and loads no music.
package org.andengine.audio.music;

public class MusicFactory {
    private static String basePath = "";

    public static void setAssetBasePath(String path) {
        basePath = path;
    }
}
