// Stand-in for androidx.viewbinding (androidx.databinding:viewbinding, not served here): a generated
// binding class gives its root view.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
