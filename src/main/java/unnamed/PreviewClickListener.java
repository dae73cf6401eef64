/*
 * Handles two kinds of clicks on a processing overlay, chosen by action. Action 0 opens the export
 * preview player for the overlay's pending file, using its thumbnail as the poster; any other
 * action hides the overlay.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

public final class PreviewClickListener implements View.OnClickListener {
    // 0: open the preview player, anything else: hide the overlay
    public final int action;
    public final ProcessingOverlay host;

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                String path = host.pendingPath;
                // Nothing happens if there is no pending path, if the player is already visible,
                // or if no thumbnail bitmap exists.
                if (path != null) {
                    ExportPlayer exportPlayer = host.controller;
                    Bitmap bitmap = host.thumbBitmap;
                    boolean canPlay = host.canPlayThumb;
                    View thumbBox = host.thumbBox;
                    View playerView = exportPlayer.playerView;
                    if (!exportPlayer.isVisible() && bitmap != null) {
                        exportPlayer.videoPath = path;
                        exportPlayer.poster = bitmap;
                        exportPlayer.paused = canPlay;
                        // The texture view is shown only when the thumbnail can play.
                        exportPlayer.textureView.setVisibility(canPlay ? View.VISIBLE : View.GONE);
                        exportPlayer.lastPosition = System.currentTimeMillis();
                        exportPlayer.activity.setPreviewShowing(true);
                        playerView.setVisibility(View.VISIBLE);
                        // The player view is made visible but fully transparent before the posted
                        // LutThumbnailResult runs with the bitmap and the thumbnail box.
                        playerView.setAlpha(0.0f);
                        // The generation is bumped and the new value handed to the posted task, so
                        // each opening carries its own number.
                        int i = exportPlayer.generation + 1;
                        exportPlayer.generation = i;
                        playerView.post(new LutThumbnailResult(exportPlayer, i, bitmap, thumbBox));
                        break;
                    }
                }
                break;
            default:
                host.hide(true);
                break;
        }
    }

    public PreviewClickListener(ProcessingOverlay processingOverlay, int i) {
        this.action = i;
        this.host = processingOverlay;
    }
}
