/*
 * Exposes a tag and accepts a ResultCallback listener to install.
 */
package unnamed;

public interface TaggedCallbackHost {
    String getTag();

    void setListener(ResultCallback prevListener);
}
