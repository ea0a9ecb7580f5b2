/*
 * Callback interface that receives a new width and height pair.
 */
package app.callback;

public interface SizeListener {
    void onSizeChanged(int width, int height);
}
