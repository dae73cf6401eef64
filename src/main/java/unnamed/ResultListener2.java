package unnamed;

/**
 * Each implementation exposes a tag and receives a ResultCallback through setListener.
 */
public interface ResultListener2 {
    String getTag();

    void setListener(ResultCallback prevListener);
}
