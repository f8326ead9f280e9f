/*
 * Protocol subclass adding a single public string result code field.
 */
package com.fenrevel.app.protocol.mode.response;

import com.fenrevel.library.bean.Protocol;

public class RPCode extends Protocol {
    public String rltCode;
}
