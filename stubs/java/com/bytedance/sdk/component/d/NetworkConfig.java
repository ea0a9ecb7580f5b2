// Stand-in for a type of an ad SDK's internals (com.bytedance.sdk.component, not served here). The app
// only names it, as the network configuration ServiceRegistry holds.
package com.bytedance.sdk.component.d;

public interface NetworkConfig {
}
