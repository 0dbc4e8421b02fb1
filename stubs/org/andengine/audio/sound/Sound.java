// Stand-in for AndEngine's Sound (the engine is not served by any registry): one sample loaded in
// the manager's SoundPool.
package org.andengine.audio.sound;

public class Sound {
    private final SoundManager manager;
    private final int soundId;
    private float volume = 1;

    public Sound(SoundManager manager, int soundId) {
        this.manager = manager;
        this.soundId = soundId;
    }

    public void setVolume(float v) { volume = v; }

    public void play() {
        manager.getSoundPool().play(soundId, volume, volume, 1, 0, 1);
    }
}
