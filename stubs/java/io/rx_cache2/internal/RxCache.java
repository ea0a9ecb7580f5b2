// Stand-in for RxCache (com.github.VictorAlbertos.RxCache, not served here). The app names the type and
// sets one option on its builder (MyGlobalConfiguration), and never uses a cache; the builder keeps that
// option and nothing more.
package io.rx_cache2.internal;

public final class RxCache {

    private RxCache() {
    }

    public static final class Builder {
        /**
         * Stored but never read here; RxCache serves expired data when the loader fails.
         */
        private boolean useExpiredDataIfLoaderNotAvailable;

        public Builder useExpiredDataIfLoaderNotAvailable(boolean useExpiredDataIfLoaderNotAvailable) {
            this.useExpiredDataIfLoaderNotAvailable = useExpiredDataIfLoaderNotAvailable;
            return this;
        }
    }
}
