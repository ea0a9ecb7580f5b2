package dagger.internal;

import javax.inject.Provider;

import dagger.Lazy;

/**
 * Provider that caches the first value obtained from its delegate.
 */
public final class f_2<T> implements Provider<T>, Lazy<T> {
    /**
     * Sentinel meaning "not computed yet", so a null result still counts as cached.
     */
    private static final Object c = new Object();
    private volatile Provider<T> a;
    private volatile Object b = c;

    private f_2(Provider<T> provider) {
        this.a = provider;
    }

    /**
     * A delegate that is already a LazyValue is returned as is rather than wrapped again.
     */
    public static <P extends Provider<T>, T> Lazy<T> a(P delegate) {
        return (Lazy) (delegate instanceof Lazy ? (Lazy) delegate : new f_2(o_2.b(delegate)));
    }

    /**
     * Avoids stacking a second cache on a provider that is already an f_2.
     */
    public static <P extends Provider<T>, T> Provider<T> b(P provider) {
        o_2.b(provider);
        return (Provider) (provider instanceof f_2 ? provider : new f_2(provider));
    }

    public static Object c(Object current, Object next) {
        // The sentinel and n_2 values don't count as set. A set value that differs from the new
        // one means a recursive get() produced two results.
        boolean hasValue = current != c && !(current instanceof n_2);
        if (hasValue && current != next) {
            throw new IllegalStateException(
                    "Scoped provider was invoked recursively returning different results: "
                            + current + " & " + next + ". This is likely due to a circular dependency.");
        }
        return next;
    }

    @Override
    public T get() {
        Object localInstance = this.b;
        Object initialized = localInstance;
        if (localInstance == c) {
            // Second read under the lock so only one thread calls the delegate.
            synchronized (this) {
                initialized = this.b;
                if (initialized == c) {
                    initialized = this.a.get();
                    this.b = c(this.b, initialized);
                    // should unreference the delegate once initialized
                    this.a = null;
                }
            }
        }
        return (T) initialized;
    }

}
