package app.chess;

import android.media.SoundPool;

/** A short sound effect; it plays only while sounds are enabled (SoundSettings). */
public class Sound {
    private final SoundPool pool;
    final int soundId;

    Sound(SoundPool pool, int soundId) {
        this.pool = pool;
        this.soundId = soundId;
    }

    public void play() {
        if (SoundSettings.isEnabled()) {
            this.pool.play(this.soundId, 1f, 1f, 1, 0, 1f);
        }
    }
}
