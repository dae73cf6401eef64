/*
 * Exception for camera errors that only passes its message to CameraBaseException.
 */
package unnamed;

public final class CameraException extends CameraBaseException {
    public CameraException(String str) {
        super(str);
    }
}
