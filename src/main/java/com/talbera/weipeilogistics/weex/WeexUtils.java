/*
 * Declares an empty utility class with no fields or methods.
 */
package com.talbera.weipeilogistics.weex;

public class WeexUtils {
}
