// Stand-in for XXPermissions (com.github.getActivity:XXPermissions, not served here): the result of a
// permission request. onGranted gets the granted ones (all = every requested one was granted); onDenied
// gets the denied ones (never = at least one was denied permanently, "don't ask again").
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    void onGranted(List<String> permissions, boolean all);

    /**
     * This is abstract here, while the library gives onDenied an empty default body.
     */
    void onDenied(List<String> permissions, boolean never);
}
