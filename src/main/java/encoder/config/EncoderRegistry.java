package encoder.config;

import androidx.annotation.NonNull;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ValueEncoder;

/** Defines the behavior of an object that can register Encoders for classes. */
public interface EncoderRegistry<T extends EncoderRegistry<T>> {

  /**
   * Registers the provided {@link ObjectEncoder} to be used to encode all instances of the provided
   * {@code class}.
   *
   * @param clazz The class that will be encoded using the provided {@code encoder}.
   * @param encoder The encoder that will encode all instances of the provided {@code class}.
   * @param <U> The base type of the objects that the provided {@code encoder} knows how to encode.
   * @return The registry on which this method was called.
   */
  @NonNull
  <U> T registerEncoder(@NonNull Class<U> clazz, @NonNull ObjectEncoder<? super U> encoder);

  /**
   * Registers the provided {@link ValueEncoder} to be used to encode all instances of the provided
   * {@code class}.
   *
   * @param clazz The class that will be encoded using the provided {@code encoder}.
   * @param encoder The encoder that will encode all instances of the provided {@code class}.
   * @param <U> The base type of the objects that the provided {@code encoder} knows how to encode.
   * @return The registry on which this method was called.
   */
  @NonNull
  <U> T registerEncoder(@NonNull Class<U> clazz, @NonNull ValueEncoder<? super U> encoder);
}
