/*
 * Declares an empty class with no fields, methods or interfaces.
 */
package com.mimerel.propertysmart.greendao;

public class TaskDotCheckItemConvert {}
