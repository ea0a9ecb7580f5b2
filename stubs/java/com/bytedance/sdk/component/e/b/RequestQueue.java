// Stand-in for a type of an ad SDK's internals (com.bytedance.sdk.component, not served here). The app
// only names it, as the return type of AppComponents.getRequestQueue(): a network request queue.
package com.bytedance.sdk.component.e.b;

public interface RequestQueue {
}
