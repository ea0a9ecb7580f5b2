/*
 * Runtime type-level marker whose nested MethodAlias and Exported annotations, implicitly public
 * and static, mark methods; MethodAlias defaults to an empty name and inline false.
 */
package meta.typed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Bindable {
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    @interface MethodAlias {
        String name() default "";
        boolean inline() default false;
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    @interface Exported {}
}
