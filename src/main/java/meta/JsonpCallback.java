/*
 * Runtime marker for classes or methods that carries @ResponseBody as a meta-annotation; callback
 * defaults to the string "callback".
 */
package meta;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.web.bind.annotation.ResponseBody;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
@ResponseBody
public  @interface JsonpCallback {

  String callback() default "callback";
}
