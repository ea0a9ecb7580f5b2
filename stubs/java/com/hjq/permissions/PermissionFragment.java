// Stand-in for XXPermissions (com.github.getActivity:XXPermissions, not served here): the headless
// fragment that runs one request. Special permissions are asked one by one on their settings pages,
// then the runtime ones through the system dialog; then it reports to the callback and removes itself.
// Denied ones go to onDenied first, then any granted ones to onGranted (all = false), as the library does.
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("deprecation")
public final class PermissionFragment extends Fragment {
    private static final String TAG = "com.hjq.permissions.PermissionFragment";
    private static final int RUNTIME_REQUEST_CODE = 1024 + 2;

    private List<String> permissions;
    private OnPermissionCallback callback;
    private final List<String> pendingSpecial = new ArrayList<>();
    private boolean started;

    static void start(Activity activity, List<String> permissions, OnPermissionCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = permissions;
        fragment.callback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (callback == null) {
            // Re-created by the system after the request's owner went away: nobody to report to.
            remove();
            return;
        }
        if (!started) {
            started = true;
            for (String permission : permissions) {
                if (XXPermissions.isSpecial(permission) && !XXPermissions.isGranted(getActivity(), permission)) {
                    pendingSpecial.add(permission);
                }
            }
            next();
        }
    }

    private void next() {
        if (!pendingSpecial.isEmpty()) {
            String permission = pendingSpecial.remove(0);
            try {
                startActivityForResult(XXPermissions.settingsIntent(getActivity(), Collections.singletonList(permission)),
                        XXPermissions.REQUEST_CODE);
            } catch (ActivityNotFoundException e) {
                next();
            }
            return;
        }
        List<String> runtime = new ArrayList<>();
        for (String permission : permissions) {
            if (!XXPermissions.isSpecial(permission) && !XXPermissions.isGranted(getActivity(), permission)) {
                runtime.add(permission);
            }
        }
        if (!runtime.isEmpty() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(runtime.toArray(new String[0]), RUNTIME_REQUEST_CODE);
        } else {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == XXPermissions.REQUEST_CODE && callback != null) {
            next();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] requested, int[] grantResults) {
        if (requestCode == RUNTIME_REQUEST_CODE && callback != null) {
            finish();
        }
    }

    private void finish() {
        Activity activity = getActivity();
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean never = false;
        for (String permission : permissions) {
            if (XXPermissions.isGranted(activity, permission)) {
                granted.add(permission);
            } else {
                denied.add(permission);
                if (!XXPermissions.isSpecial(permission) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && !activity.shouldShowRequestPermissionRationale(permission)) {
                    never = true;
                }
            }
        }
        OnPermissionCallback result = callback;
        callback = null;
        remove();
        if (denied.isEmpty()) {
            result.onGranted(granted, true);
            return;
        }
        result.onDenied(denied, never);
        if (!granted.isEmpty()) {
            result.onGranted(granted, false);
        }
    }

    private void remove() {
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
