/*
 * Single-method callback interface that receives an Activity when invoked.
 */
package activity.context;

import android.app.Activity;

public interface ActivityCallback {

    void onActivityReady(Activity activity);

}
