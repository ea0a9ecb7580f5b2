/*
 * The startup work is split across two callbacks. attachBaseContext loads the modules and collects
 * the app and activity hooks. onCreate collects the options and fragment hooks, builds the
 * AppComponent, registers the activity callbacks and runs the app hooks. getAppComponent throws
 * until onCreate has built the component, so nothing may ask for it earlier, for example from an
 * AppLifecycles.attachBaseContext.
 */
package com.calrono.jess.arms.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.calrono.jess.arms.base.delegate.AppLifecycles;
import com.calrono.jess.arms.di.component.AppComponent;
import com.calrono.jess.arms.di.component.AppComponentImpl;
import com.calrono.jess.arms.di.module.GlobalConfigModule;
import com.calrono.jess.arms.integration.AppContextHelper;
import com.calrono.jess.arms.integration.ConfigModule;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's Application. It loads the ConfigModules named in the manifest (meta-data whose
 * value is "ConfigModule"), runs their hooks, builds the AppComponent from their options, and
 * keeps track of the live activities.
 */
public class BaseApplication extends Application {
    /**
     * A meta-data entry counts as a module only when its value equals this string; its key is
     * taken as the class name.
     */
    private static final String CONFIG_MODULE_VALUE = "ConfigModule";

    /**
     * Filled once in attachBaseContext; onCreate walks the same instances again.
     */
    private final List<ConfigModule> mModules = new ArrayList<>();
    private final List<AppLifecycles> mAppLifecycles = new ArrayList<>();
    /**
     * Handed to each module to append to, then registered in onCreate after the ActivityTracker.
     */
    private final List<ActivityLifecycleCallbacks> mActivityLifecycles = new ArrayList<>();
    /**
     * Registered on the fragment manager of each FragmentActivity as that activity is created.
     */
    private final List<FragmentManager.FragmentLifecycleCallbacks> mFragmentLifecycles = new ArrayList<>();
    private AppComponent mAppComponent;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        mModules.addAll(parseConfigModules(base));
        for (ConfigModule module : mModules) {
            module.injectAppLifecycle(base, mAppLifecycles);
            module.injectActivityLifecycle(base, mActivityLifecycles);
        }
        // Runs only after every module has appended, so no module's hook is missed.
        for (AppLifecycles lifecycle : mAppLifecycles) {
            lifecycle.attachBaseContext(base);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so module options and lifecycle hooks can already read the context.
        AppContextHelper.getInstance().init(this);
        GlobalConfigModule.Builder builder = GlobalConfigModule.builder();
        for (ConfigModule module : mModules) {
            module.applyOptions(this, builder);
            module.injectFragmentLifecycle(this, mFragmentLifecycles);
        }
        // All modules' options go into one builder, where a later setter overwrites an earlier
        // one: if two modules call baseurl, the second URL is kept.
        mAppComponent = new AppComponentImpl(this, builder.build());
        registerActivityLifecycleCallbacks(new ActivityTracker());
        for (ActivityLifecycleCallbacks callbacks : mActivityLifecycles) {
            registerActivityLifecycleCallbacks(callbacks);
        }
        for (AppLifecycles lifecycle : mAppLifecycles) {
            lifecycle.onCreate(this);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        for (AppLifecycles lifecycle : mAppLifecycles) {
            lifecycle.onTerminate(this);
        }
    }

    /** The component built in onCreate. */
    @NonNull
    public AppComponent getAppComponent() {
        // Null until onCreate assigns it, for example when read from an attachBaseContext hook.
        if (mAppComponent == null) {
            throw new IllegalStateException("AppComponent is built in BaseApplication.onCreate");
        }
        return mAppComponent;
    }

    private static List<ConfigModule> parseConfigModules(Context context) {
        List<ConfigModule> modules = new ArrayList<>();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // An app with no meta-data yields an empty module list.
            if (info.metaData != null) {
                for (String key : info.metaData.keySet()) {
                    if (CONFIG_MODULE_VALUE.equals(info.metaData.get(key))) {
                        // Needs an accessible no-argument constructor; a class that is missing or
                        // cannot be created this way ends in the RuntimeException below.
                        modules.add((ConfigModule) Class.forName(key).getDeclaredConstructor().newInstance());
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException | ReflectiveOperationException e) {
            // Failing to load any one module aborts startup instead of running with a partial
            // configuration.
            throw new RuntimeException("Unable to load the ConfigModules", e);
        }
        return modules;
    }

    /**
     * Adds each activity to AppManager while it lives, and registers the ConfigModules' fragment
     * callbacks on its fragment manager.
     */
    private final class ActivityTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
            AppManager.getInstance().addActivity(activity);
            if (activity instanceof FragmentActivity) {
                FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
                for (FragmentManager.FragmentLifecycleCallbacks callbacks : mFragmentLifecycles) {
                    // true makes the callbacks also cover nested child fragments.
                    fm.registerFragmentLifecycleCallbacks(callbacks, true);
                }
            }
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
            // Keeps AppManager from holding destroyed activities.
            AppManager.getInstance().removeActivity(activity);
        }

        /**
         * The remaining lifecycle events need no tracking.
         */
        @Override
        public void onActivityStarted(@NonNull Activity activity) {
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        }
    }
}
