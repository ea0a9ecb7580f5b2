package dagger.internal;

/**
 * Marks a cached provider value that has not been computed yet.
 */
final class n_2 {
}
