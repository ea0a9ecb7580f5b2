/*
 * Runtime meta-annotation carrying an array of classes, which is empty when left unset.
 */
package meta.typed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.ANNOTATION_TYPE)
public @interface TypeRestriction {
    Class<?>[] allowedTypes() default {};
}
