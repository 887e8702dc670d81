/*
 * Declares an empty presenter class with no state or behaviour of its own.
 */
package com.elredex.gjp.mvp.presenter;

public class PAddDrink {
}
