/*
 * Abstract AbstractFileSource subclass whose constructor passes the file to its superclass.
 */
package unnamed;

import java.io.File;

public abstract class FileBackedComponent extends AbstractFileSource {
    public FileBackedComponent(final File file) {
        super(file);
    }
}
