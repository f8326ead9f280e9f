/*
 * Empty class with no members and no interfaces.
 */
package com.fenrevel.app.h5Correspond.dao.common;

public class WebBack {
}
