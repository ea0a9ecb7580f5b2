// Stand-in for an encoder type of Firebase's encoders library under the name the app imports (no such
// name in the served library). The app only names it: an encoder for objects of type T, which
// encoder.config.EncoderRegistry registers per class.
package com.google.firebase.encoders;

public interface d_2<T> {
}
