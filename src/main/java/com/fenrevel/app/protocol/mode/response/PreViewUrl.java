/*
 * Protocol subclass adding one public string field, read and written directly with no accessors.
 */
package com.fenrevel.app.protocol.mode.response;

import com.fenrevel.library.bean.Protocol;

public class PreViewUrl extends Protocol {
    //预览地址(urlencode)
    public String encodeUrl ;
}
