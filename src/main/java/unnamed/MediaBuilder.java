/*
 * Builder contract that collects a URI, flags and an extras Bundle, then produces ContentData from
 * them.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;

public interface MediaBuilder {

    ContentData build();

    void setExtras(Bundle bundle);

    void setFlags(int flags);

    void setUri(Uri uri);

}
