/*
 * Static helpers that read the AppComponents held by the ServiceRegistry singleton. Each call
 * looks the registry up again, so the results follow whatever value was last set there.
 */
package activity.context;

import android.content.Context;

import app.registry.AppComponents;
import app.registry.ServiceRegistry;

public class ContextHolder {
    public static Context getContext()  {
        if (ServiceRegistry.getInstance().getAppComponents() == null) {
            return null;
        }
        return ServiceRegistry.getInstance().getAppComponents().getContext();
    }

    public static boolean isReady(){
        AppComponents components = ServiceRegistry.getInstance().getAppComponents();
        if (components == null) {
            return false;
        }
        // Readiness means getWidth() returns exactly 1, so any other width, including 0, reports
        // false.
        return components.getWidth() == 1;
    }

    public static int getDpi()  {
        return ServiceRegistry.getInstance().getAppComponents().getDpi();
    }
}
