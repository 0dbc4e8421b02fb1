// Stand-in for AndEngine's SoundManager (the engine is not served by any registry): owns the
// Android SoundPool that the sounds play through.
package org.andengine.audio.sound;

import android.media.AudioAttributes;
import android.media.SoundPool;

public class SoundManager {
    private final SoundPool pool = new SoundPool.Builder().setMaxStreams(5)
            .setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build()).build();

    public SoundPool getSoundPool() { return pool; }

    public void release() {
        pool.release();
    }
}
