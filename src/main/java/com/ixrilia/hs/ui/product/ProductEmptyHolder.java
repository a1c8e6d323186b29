/*
 * Declares a public class with no fields, constructors or methods of its own.
 */
package com.ixrilia.hs.ui.product;

public class ProductEmptyHolder {
}
