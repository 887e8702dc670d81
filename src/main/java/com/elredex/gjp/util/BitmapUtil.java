/*
 * Adds nothing to BasePresenter's sibling BasicBitmapUtil, exposing it under this package.
 */
package com.elredex.gjp.util;

import com.pdo.common.util.BasicBitmapUtil;

public class BitmapUtil extends BasicBitmapUtil {
}
