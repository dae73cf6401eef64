package playback;

import android.media.AudioAttributes;
import android.media.MediaPlayer;

/** How the player of an imported video is made: a MediaPlayer playing as a movie. */
public class PlayerOptions {
    public MediaPlayer createPlayer() {
        MediaPlayer player = new MediaPlayer();
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE).build());
        return player;
    }
}
