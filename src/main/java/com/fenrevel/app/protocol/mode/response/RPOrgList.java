/*
 * getItems returns the stored list itself, initialised empty, so callers see it and can change it
 * directly.
 */
package com.fenrevel.app.protocol.mode.response;

import com.fenrevel.app.protocol.mode.responseChildMode.Org;
import com.fenrevel.library.bean.Protocol;

import java.util.ArrayList;
import java.util.List;

public class RPOrgList extends Protocol {
    private List<Org> items = new ArrayList<Org>();

    public List<Org> getItems() {
        return items;
    }
}
