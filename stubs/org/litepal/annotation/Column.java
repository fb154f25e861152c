// Stand-in for LitePal's org.litepal.annotation.Column (LitePal is served by no registry here):
// the column constraints a LitePalSupport field asks for.
package org.litepal.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * LitePal's Column also has defaultValue and ignore; this stub has only these two.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {

    /** False makes the column NOT NULL. */
    boolean nullable() default true;

    /** True makes the column UNIQUE. */
    boolean unique() default false;
}
