package com.rallerel.media.report.entity.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Prefixes every key of the annotated report entity with this group name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ReportGroup {
    /**
     * The group name is required and has no default value.
     */
    String value();
}
