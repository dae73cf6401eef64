/*
 * Runnable that reads video metadata for a Uri and posts the outcome to the importer's activity on
 * the UI thread. run captures either the metadata or the thrown Exception, never both. It then
 * hands that pair to a MediaThumbnailUpdate together with requestId, tag and uri, so the receiver
 * can match the result to its request.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

public final class MetadataLoadTask implements Runnable {
    public final MediaImporter owner;
    public final Context context;
    public final Uri uri;
    public final int requestId;
    public final String tag;

    public MetadataLoadTask(MediaImporter mediaImporter, Context context, Uri uri, int i, String str) {
        this.owner = mediaImporter;
        this.context = context;
        this.uri = uri;
        this.requestId = i;
        this.tag = str;
    }

    @Override
    public final void run() {
        MediaMetadata mediaMetadata;
        Exception exc;
        try {
            mediaMetadata = MediaImporter.readVideoInfo(this.context, this.uri);
            exc = null;
        } catch (Exception e) {
            mediaMetadata = null;
            exc = e;
        }
        MediaImporter mediaImporter = this.owner;
        mediaImporter.activity.runOnUiThread(new MediaThumbnailUpdate(mediaImporter, this.requestId, exc, this.tag, this.uri, mediaMetadata));
    }
}
