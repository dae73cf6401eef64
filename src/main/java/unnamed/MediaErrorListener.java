/*
 * Routes MediaPlayer errors to one of two owners chosen by kind: the onboarding video view
 * releases its player, and an export player hides itself. Both paths log the error codes and
 * return true, which tells MediaPlayer the error is handled, so its completion listener is not
 * invoked.
 */
package unnamed;

import android.media.MediaPlayer;
import android.util.Log;

import com.syvofen.tapee.Onboarding.LoopingVideoView;

public final class MediaErrorListener implements MediaPlayer.OnErrorListener {
    // 0: onboarding video view; otherwise the export player.
    public final int kind;
    public final Object target;

    /**
     * target must match kind, or the cast in onError throws ClassCastException.
     */
    public MediaErrorListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int i, int extra) {
        switch (this.kind) {
            case 0:
                LoopingVideoView loopingVideoView = (LoopingVideoView) this.target;
                Log.w("OnboardingVideo", "video error what=" + i + " extra=" + extra);
                loopingVideoView.releasePlayer();
                return true;
            default:
                ExportPlayer exportPlayer = (ExportPlayer) this.target;
                Log.w("ExportPlayer", "Riproduzione fallita (what=" + i + ", extra=" + extra + ")");
                exportPlayer.hide();
                return true;
        }
    }
}
