/*
 * Single-method interface, so a lambda can stand in as this notification.
 */
package callback;

/**
 * Told when a request error has been handled.
 */
public interface ErrorCallback {
    void onError();
}
