package dagger.internal;

import dagger.Lazy;

public final class j_2<T> implements g_2<T>, Lazy<T> {

    @SuppressWarnings("unchecked")
    private static final j_2<Object> b = new j_2(null);
    private final T a;

    private j_2(T instance) {
        this.a = instance;
    }

    public static <T> g_2<T> a(T instance) {
        // Rejects null; use b() when null is allowed.
        return new j_2<T>(o_2.c(instance, "instance cannot be null"));
    }

    public static <T> g_2<T> b(T instance) {
        return instance == null ? c() : new j_2<T>(instance);
    }

    @SuppressWarnings("unchecked" /* safe contravariant cast */)
    private static <T> j_2<T> c() {
        return (j_2<T>) b;
    }

    @Override
    public T get() {
        return a;
    }
}
