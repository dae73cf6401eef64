/*
 * Wraps a MediaPlayer as the start node of a render pipeline. The constructor opens the URI, sets
 * looping and volume, and routes the player's seek and completion events through the public
 * listener fields. Those fields are read when each event fires, so they can be set or replaced
 * after construction. Preparation waits until onSurfaceReady hands over the output surface, and
 * once prepared, playback starts only if startPlay is true at that moment. onDestroy detaches the
 * surface before the base node is torn down.
 */
package video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.Surface;

import java.io.IOException;

import playback.PlayerOptions;
import render.ExternalTextureNode;

/**
 * The start node of an imported video: its MediaPlayer plays into this node's texture. The
 * player's seek and completion events go to the listeners set at that moment.
 */
public class VideoFilter extends ExternalTextureNode {
    public MediaPlayer mediaPlayer;
    public MediaPlayer.OnSeekCompleteListener seekCompleteListener;
    public MediaPlayer.OnCompletionListener completionListener;
    public boolean startPlay;

    public VideoFilter(Context context, Uri uri, PlayerOptions options, boolean loop, float volume, boolean startPlay) {
        this.startPlay = startPlay;
        MediaPlayer player = options.createPlayer();
        try {
            player.setDataSource(context, uri);
        } catch (IOException e) {
            Log.e("VideoFilter", "Cannot open " + uri, e);
            // The player is released before throwing, because no VideoFilter will exist to own it.
            player.release();
            throw new IllegalArgumentException("Cannot open " + uri, e);
        }
        player.setLooping(loop);
        player.setVolume(volume, volume);
        player.setOnSeekCompleteListener(mp -> {
            // The field is read once into a local, so the null check and the call use the same
            // value even if the field changes in between.
            MediaPlayer.OnSeekCompleteListener listener = seekCompleteListener;
            if (listener != null) listener.onSeekComplete(mp);
        });
        player.setOnCompletionListener(mp -> {
            MediaPlayer.OnCompletionListener listener = completionListener;
            if (listener != null) listener.onCompletion(mp);
        });
        player.setOnPreparedListener(mp -> {
            // This reads the field, not the constructor argument, so a change to startPlay made
            // before preparation finishes still takes effect.
            if (this.startPlay) mp.start();
        });
        mediaPlayer = player;
    }

    @Override
    public void onSurfaceReady(SurfaceTexture surfaceTexture, Surface surface) {
        MediaPlayer player = mediaPlayer;
        if (player == null) return;
        player.setSurface(surface);
        try {
            // Preparing only here makes sure the player has its surface before it decodes any
            // frame.
            player.prepareAsync();
        } catch (IllegalStateException e) {
            // Prepared already, by an earlier GL context: only the surface changed.
        }
    }

    @Override
    public void onDestroy() {
        MediaPlayer player = mediaPlayer;
        if (player != null) player.setSurface(null);
        super.onDestroy();
    }
}
