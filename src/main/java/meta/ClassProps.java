package meta;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Filter method by property.
 *
 * @see MethodFilter
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.ANNOTATION_TYPE)
public @interface ClassProps {

  /**
   * Class of object which methods need to be filter.
   * @return class.
   */
  Class<?> clazz();

  /**
   * Array of properties wich methods that get this values will include or exclude.
   * @return {@code String[]}
   */
  String[] props();
}
