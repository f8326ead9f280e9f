/*
 * Protocol subclass that adds no fields or methods of its own.
 */
package com.fenrevel.app.protocol.mode.response;

import com.fenrevel.library.bean.Protocol;

public class RPAddEquipment extends Protocol {
}
