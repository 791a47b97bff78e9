/*
 * Builds Music from asset files: createMusic opens the file under the shared base path, points a
 * new MediaPlayer at its byte range, prepares it and adds it to the manager's list before
 * returning it.
 */
package app.chess;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

/** Makes music from the sound files in the assets folder. */
public final class MusicFactory {
    private static String assetBasePath = "";

    private MusicFactory() {
    }

    public static void setAssetBasePath(String path) {
        assetBasePath = path;
    }

    public static Music createMusic(GameEngine.MusicManager musicManager, Context context, String name)
            throws IOException {
        final MediaPlayer player = new MediaPlayer();
        // openFd gives a range inside the packed assets, so the start offset and length must go
        // with the descriptor.
        try (AssetFileDescriptor file = context.getAssets().openFd(assetBasePath + name)) {
            player.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
        }
        // prepare runs synchronously, so the returned music can start at once; its IOException,
        // like that of openFd, goes to the caller.
        player.prepare();
        final Music music = new Music(player);
        musicManager.musics.add(music);
        return music;
    }
}
