package com.cytebex.protocol.mode.response;

import com.fenrevel.library.bean.Protocol;
import com.fenrevel.app.protocol.mode.responseChildMode.UpgradeInfo;

public class RPupgrade extends Protocol {
    /**
     * Public field with no accessors, read and written directly by callers.
     */
    public UpgradeInfo appUpgrade;
}
