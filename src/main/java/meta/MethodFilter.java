package meta;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Use to filter property methods.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MethodFilter {

  /**
   * Properties to include.
   * @return {@code ClassProps[]}
   */
  ClassProps[] include() default {};

  /**
   * Properties to exclude.
   * @return {@code ClassProps[]}
   */
  ClassProps[] exclude() default {};
}
