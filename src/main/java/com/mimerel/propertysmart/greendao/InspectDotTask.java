/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.mimerel.propertysmart.greendao;

public class InspectDotTask {
}
