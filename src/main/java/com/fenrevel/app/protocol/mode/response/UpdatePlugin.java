package com.fenrevel.app.protocol.mode.response;

import com.fenrevel.library.bean.Protocol;

/**
 * Plugin upgrade reply. No caller reads it.
 */
public class UpdatePlugin extends Protocol {
}
