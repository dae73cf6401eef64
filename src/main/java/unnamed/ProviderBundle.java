/*
 * Holds a cache, a client and a request code, all set once in the constructor.
 */
package unnamed;

public final class ProviderBundle {
    public final bq0 cache;
    public final MenuItemData client;
    public final int requestCode;

    public ProviderBundle(bq0 cache, MenuItemData client, int requestCode) {
        this.cache = cache;
        this.client = client;
        this.requestCode = requestCode;
    }
}
