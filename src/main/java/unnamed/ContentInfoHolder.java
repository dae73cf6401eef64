/*
 * Accessors for a piece of shared content: its content, description and URIs, plus release of its
 * URI permissions.
 */
package unnamed;

import android.content.ClipDescription;
import android.net.Uri;

public interface ContentInfoHolder {
    Object getContent();

    Uri getLinkUri();

    void releasePermissions();

    Uri getContentUri();

    ClipDescription getDescription();
}
