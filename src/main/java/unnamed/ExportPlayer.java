/*
 * Runs a full-screen video overlay. The constructor wires the tap, close, layout and
 * SurfaceTexture listeners. startPlayback builds a looping MediaPlayer that draws to playerSurface
 * and reads from playerVideoPath. hide bumps playerGeneration, releases the player and fades the
 * overlay out. startPlayback does nothing unless both the path and the surface are already set. It
 * releases any earlier player first, so at most one player is held. fitToBitmap sizes the texture
 * and poster views to the bitmap's aspect ratio inside the container.
 */
package unnamed;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syvofen.tapee.MainActivity;
import com.syvofen.tapee.R;

/**
 * Overlay a schermo pieno che riproduce in loop un video con il
 * MediaPlayer nativo su una TextureView, con un poster sovrapposto.
 */
public final class ExportPlayer {
   private static final String TAG = "ExportPlayer";

   /**
    * Null whenever no player is held; releasePlayer restores that state.
    */
   public MediaPlayer player;
   public Surface playerSurface;
   public long playerLastPos;
   /** Path del video da riprodurre. */
   public String playerVideoPath;
   public Bitmap playerPoster;
   public boolean playerPaused;

   /** Incrementato a ogni chiusura dell'overlay. */
   public int playerGeneration;

   public final MainActivity activity;
   public final View playerView;
   public final TextureView textureView;
   public final ImageView posterView;

   /**
    * Si registra sulle viste dell'overlay: tap sul player, tasto di
    * chiusura, cambi di layout e disponibilita della SurfaceTexture.
    */
   public ExportPlayer(MainActivity activity) {
      this.activity = activity;
      playerView = activity.findViewById(R.id.video_player);
      textureView = activity.findViewById(R.id.video_texture);
      posterView = activity.findViewById(R.id.video_poster);
      playerView.setOnClickListener(new PlayerClickListener(this, 0));
      activity.findViewById(R.id.video_close)
              .setOnClickListener(new PlayerClickListener(this, 1));
      ViewUtils.prepare(activity.findViewById(R.id.video_close));
      playerView.addOnLayoutChangeListener(new LayoutListener(this, 2));
      textureView.setSurfaceTextureListener(new PlayerSurfaceListener(this));
   }

   public final void hide() {
      // Returns early when the overlay is not showing, so a repeated call neither bumps the
      // generation again nor restarts the fade.
      if (!isVisible()) return;
      playerGeneration++;
      // The player is released before the 220 ms fade starts, so playback stops at once rather
      // than at the end of the animation.
      releasePlayer();
      playerView.animate().alpha(0f).setDuration(220)
              .withEndAction(new PlayerRunnable(this, 0)).start();
      // The activity is told the player is hidden right away, while the fade is still running.
      activity.setPlayerVisible(false);
   }

   /** Adatta TextureView e poster all'aspetto del bitmap dentro il
    * contenitore e restituisce {larghezza, altezza}. */
   public final int[] fitToBitmap(Bitmap bmp) {
      View container = playerView;
      int cw = container.getWidth();
      int ch = container.getHeight();
      float vAspect = (float) bmp.getWidth() / bmp.getHeight();
      // Starts by filling the container's width. Example: a 1080x1920 container and a 1920x1080
      // bitmap give vAspect 1.778 and vh round(1080/1.778) = 608, which fits.
      int vw = cw, vh = Math.round(cw / vAspect);
      // When the full-width height would overflow, height is capped and width is derived instead.
      // Example: a 1080x600 container gives vh 608 > 600, so vh = 600 and vw = round(600*1.778) =
      // 1067.
      if (vh > ch) {
         vh = ch;
         vw = Math.round(ch * vAspect);
      }
      for (View v : new View[]{textureView, posterView}) {
         ViewGroup.LayoutParams lp = v.getLayoutParams();
         // setLayoutParams is called only when the size changes, which avoids a new layout request
         // when the size is already correct.
         if (lp.width != vw || lp.height != vh) {
            lp.width = vw;
            lp.height = vh;
            v.setLayoutParams(lp);
         }
      }
      return new int[]{vw, vh};
   }

   public final boolean isVisible() {
      return playerView.getVisibility() == View.VISIBLE;
   }

   public final void releasePlayer() {
      if (player != null) {
         // Errors from reset or release are ignored, and the field is cleared either way, so the
         // next call starts fresh.
         try { player.reset(); player.release(); }
         catch (Exception ignored) {}
         player = null;
      }
   }

   public final void startPlayback() {
      releasePlayer();
      if (playerVideoPath == null || playerSurface == null) return;
      try {
         MediaPlayer mp = new MediaPlayer();
         // The player is stored before any setup call can throw, so releasePlayer in the catch
         // block can free it.
         player = mp;
         mp.setSurface(playerSurface);
         mp.setDataSource(playerVideoPath);
         mp.setLooping(true);
         mp.setOnPreparedListener(new PreparedListener());
         mp.setOnInfoListener(new MediaInfoListener(this, 1));
         mp.setOnErrorListener(new MediaErrorListener(this, 1));
         // Preparation finishes later on the player's own thread. The prepared, info and error
         // listeners take over from here.
         mp.prepareAsync();
      } catch (Exception e) {
         Log.w(TAG, "MediaPlayer non avviato: " + e.getMessage());
         releasePlayer();
         // Any setup failure also closes the overlay.
         hide();
      }
   }
}
