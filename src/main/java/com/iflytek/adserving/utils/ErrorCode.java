/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.iflytek.adserving.utils;

public class ErrorCode {
}
