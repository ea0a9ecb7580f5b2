package dagger.internal;

import java.util.Map;

import javax.inject.Provider;

import dagger.Lazy;

public final class m_2<K, V> extends a_2<K, V, Provider<V>> implements Lazy<Map<K, Provider<V>>> {

    private m_2(Map<K, Provider<V>> contributingMap) {
        super(contributingMap);
    }

    /** Returns a new builder. */
    public static <K, V> b_2<K, V> c(int size) {
        return new b_2<K, V>(size);
    }

    /**
     * Values stay providers, so get() hands out providers rather than calling them.
     */
    @Override
    public Map<K, Provider<V>> get() {
        return b();
    }

    /** Builder for {@link m_2}. */
    public static final class b_2<K, V> extends a_2.a_3<K, V, Provider<V>> {
        private b_2(int size) {
            super(size);
        }

        /**
         * Returns a new {@link m_2}.
         */
        public m_2<K, V> c() {
            return new m_2<>(this.a);
        }

        @Override
        public b_2<K, V> a(K key, Provider<V> valueProvider) {
            super.a(key, valueProvider);
            return this;
        }

        @Override
        public b_2<K, V> b(Provider<Map<K, Provider<V>>> mapProviderOfProvider) {
            super.b(mapProviderOfProvider);
            return this;
        }
    }
}
