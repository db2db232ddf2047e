/*
 * Declares an empty utility class that holds no fields or methods.
 */
package com.talbera.weipeilogistics.utils;

public class WeexUtils {
}
