/*
 * Adapts an AndroidCacheRepository to the Producer interface; the kind fixed at construction picks
 * which of two static repository accessors invoke() calls.
 */
package unnamed;

import com.unity3d.ads.core.data.repository.AndroidCacheRepository;

public final class CacheRepositoryFunction implements Producer {
    public final int kind;
    public final AndroidCacheRepository repository;

    public CacheRepositoryFunction(AndroidCacheRepository repository, int kind) {
        this.kind = kind;
        this.repository = repository;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return AndroidCacheRepository.a(this.repository);

            // Any kind other than 0 lands here, so only 0 selects a.
            default:
                return AndroidCacheRepository.b(this.repository);
        }
    }
}
