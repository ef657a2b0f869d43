package com.bytsh.bytshlib.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the maker library's xUtils column annotation: marks a public field as a column.
 * An empty name means the field's own name. One field per table is the id; an auto-generated
 * id is filled in by the save.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
    String name() default "";

    boolean isId() default false;

    boolean autoGen() default true;
}
