/*
 * Names the SQLite table for a model class; DAOBase's constructor reads it at runtime, which
 * RUNTIME retention allows.
 */
package com.mimerel.propertysmart.dao;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 用于验证某个实体和数据库中的表名对应注解
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {

    String name();

}
