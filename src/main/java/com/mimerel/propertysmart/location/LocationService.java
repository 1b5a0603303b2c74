/*
 * Location service class with no members.
 */
package com.mimerel.propertysmart.location;

public class LocationService {

}
