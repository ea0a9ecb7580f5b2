package encoder.config;

import androidx.annotation.NonNull;

/** Calls methods on an {@link EncoderRegistry} in order to configure Encoders for classes. */
public interface Configurator {

  /** Configures encoders on the given {@link EncoderRegistry}.
   *
   * @param registry that offers registry methods
   *
   */
  void configure(@NonNull EncoderRegistry<?> registry);
}
