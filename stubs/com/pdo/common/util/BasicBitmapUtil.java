package com.pdo.common.util;

/**
 * Stand-in for the maker's common library (not served by any registry): the base of the app's
 * bitmap helper, which uses none of its members.
 */
public class BasicBitmapUtil {
}
