package dagger.internal;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Provider;

/**
 * Base of the factories that hand out a map built from providers of its values. V2 is the type of
 * the map's values (a provider of V, or V itself).
 */
public abstract class a_2<K, V, V2> {
    private final Map<K, Provider<V>> c;

    a_2(Map<K, Provider<V>> map) {
        this.c = Collections.unmodifiableMap(map);
    }

    /** The contributed providers, keyed as contributed (V2 is Provider of V for such a map). */
    @SuppressWarnings("unchecked")
    final Map<K, V2> b() {
        return (Map<K, V2>) (Map<K, ?>) c;
    }

    /** Builder of an {@link a_2}; the map keeps the order in which entries were put. */
    public abstract static class a_3<K, V, V2> {
        final LinkedHashMap<K, Provider<V>> a;

        a_3(int size) {
            this.a = new LinkedHashMap<>(size < 3 ? size + 1 : (int) (size / 0.75f + 1f));
        }

        a_3<K, V, V2> a(K key, Provider<V> providerOfValue) {
            a.put(o_2.c(key, "key"), o_2.c(providerOfValue, "provider"));
            return this;
        }

        /** Adds every entry of another map factory of this kind. */
        @SuppressWarnings("unchecked")
        a_3<K, V, V2> b(Provider<Map<K, V2>> mapOfProviders) {
            a.putAll(((a_2<K, V, ?>) (Object) mapOfProviders).c);
            return this;
        }
    }
}
