package dagger.internal;

import javax.inject.Provider;

/**
 * A provider that hands out instances of T.
 */
public interface g_2<T> extends Provider<T> {
}
