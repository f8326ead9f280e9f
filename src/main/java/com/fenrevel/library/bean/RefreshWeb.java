/*
 * An empty class with no fields or methods.
 */
package com.fenrevel.library.bean;

public class RefreshWeb {
}
