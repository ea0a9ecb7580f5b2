// Stand-in for RxErrorHandler (me.jessyan:rxerrorhandler, not served here): the app's listener that an
// error of a request is routed to.
package me.jessyan.rxerrorhandler.handler.listener;

import android.content.Context;

public interface ResponseErrorListener {
    void handleResponseError(Context context, Throwable t);
}
