package dagger.internal;

import javax.inject.Provider;

import dagger.Lazy;

public final class p_2<T> implements Provider<Lazy<T>> {
    private final Provider<T> a;

    private p_2(Provider<T> provider) {
        this.a = provider;
    }

    /** Returns a Provider of lazy values backed by {@code provider}. */
    public static <T> Provider<Lazy<T>> a(Provider<T> provider) {
        return new p_2<>(o_2.b(provider));
    }

    /**
     * Returns a new lazy value that caches the result of the wrapped provider.
     */
    @Override
    public Lazy<T> get() {
        // Returns a new caching wrapper on each call unless the provider is already a LazyValue,
        // so cached values are not shared between calls.
        return f_2.a(a);
    }
}
