package com.fenrevel.app.protocol.mode.response;

import com.fenrevel.library.bean.Protocol;

/**
 * Temporary object-storage credentials. No caller reads them.
 */
public class OssSts extends Protocol {
}
