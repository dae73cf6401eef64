/*
 * MediaPlayer info listener whose kind picks the target type: 0 means a LoopingVideoView and any
 * other value means an ExportPlayer. Each branch acts only on info code 3.
 */
package unnamed;

import android.media.MediaPlayer;
import android.view.View;

import com.syvofen.tapee.Onboarding.LoopingVideoView;

public final class VideoInfoListener implements MediaPlayer.OnInfoListener {
   public final int kind;
   public final Object target;

   public VideoInfoListener(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final boolean onInfo(MediaPlayer player, int what, int extra) {
      Object target = this.target;
      switch (this.kind) {
      default:
         // 3: first video frame rendered
         if (what == 3) {
            ((ExportPlayer)target).posterView.setVisibility(View.GONE);
         }

         // Both branches return false, which leaves the info event reported as unhandled.
         return false;
      case 0:
         LoopingVideoView view = (LoopingVideoView)target;
         if (what == 3) {
            // Sets prepared first, so the pending action runs with the view already marked ready.
            // The action is not cleared, so a later code 3 runs it again.
            view.prepared = true;
            Runnable action = view.pendingAction;
            if (action != null) {
               action.run();
            }
         } else {
            int unset = LoopingVideoView.UNSET;
         }

         return false;
      }
   }
}
