package com.mimerel.propertysmart.dao;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 用于验证某个属性对应到数据库中列名注解
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {

	/** 列名 */
    String name();
    
    /** 数据类型 */
    String type() default "";
    
    /** 长度 */
    int length() default 0;

}
