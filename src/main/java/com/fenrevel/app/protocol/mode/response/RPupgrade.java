/*
 * Protocol subclass exposing one public UpgradeInfo field, which is null until assigned.
 */
package com.fenrevel.app.protocol.mode.response;

import com.fenrevel.app.protocol.mode.responseChildMode.UpgradeInfo;
import com.fenrevel.library.bean.Protocol;

public class RPupgrade extends Protocol {
    public UpgradeInfo appUpgrade;
}
