/*
 * An empty Serializable class; its instances carry no fields, only the type.
 */
package com.fenrevel.app.mode.busEvent;

import java.io.Serializable;

public class ResourceSelect implements Serializable {
}
