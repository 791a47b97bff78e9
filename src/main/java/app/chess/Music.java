/*
 * Wraps one prepared MediaPlayer: play starts it, playLooped turns looping on before starting,
 * pause and resume stop and restart it where it was, and release frees the player.
 */
package app.chess;

import android.media.MediaPlayer;

/** A piece of music, played from start to end or looped. */
public class Music {
    final MediaPlayer player;

    Music(MediaPlayer player) {
        this.player = player;
    }

    public void play() {
        this.player.start();
    }

    public void playLooped() {
        this.player.setLooping(true);
        this.player.start();
    }

    public void pause() {
        this.player.pause();
    }

    public void resume() {
        this.player.start();
    }

    public boolean isPlaying() {
        return this.player.isPlaying();
    }

    void release() {
        this.player.release();
    }
}
