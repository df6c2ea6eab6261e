/*
 * Declares an empty utility class that holds no fields or methods.
 */
package com.bririvan.fcassistant.imuikit.util;

public class IMEventUtils {

}
