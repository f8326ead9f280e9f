/*
 * Response holding a list of TeachingClass entries with a getter and setter; the list starts null,
 * so callers should check it before iterating.
 */
package com.fenrevel.app.protocol.mode.response;

import com.fenrevel.app.protocol.mode.responseChildMode.TeachingClass;
import com.fenrevel.library.bean.Protocol;

import java.util.ArrayList;

public class RPTeachingClassList extends Protocol {
    private ArrayList<TeachingClass> items;

    public ArrayList<TeachingClass> getItems() {
        return items;
    }

    public void setItems(ArrayList<TeachingClass> items) {
        this.items = items;
    }
}
