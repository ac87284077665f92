/*
 * Declares an empty public class with no fields or methods.
 */
package com.ixmera.sharpee.adapters;

public class AdapterHelper {

}
