/*
 * Base for sources built around one File; it rejects null at construction and leaves getFile to
 * subclasses.
 */
package unnamed;

import java.io.File;

public abstract class AbstractFileSource {
    public final File file;
    public AbstractFileSource(File file) {
        if (file != null) {
            this.file = file;
        } else {
            throw null;
        }
    }

    public abstract File getFile();
}
