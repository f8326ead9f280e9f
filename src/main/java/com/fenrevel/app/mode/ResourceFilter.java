package com.fenrevel.app.mode;

/**
 * A filter for the course resource tree: a type or tag id (or "007" with a knowledge tag id),
 * and the name shown for it.
 */
public class ResourceFilter {
    private String type;
    private String name;
    private int knowLedge;
    private boolean isCustom;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getKnowLedge() {
        return knowLedge;
    }

    public void setKnowLedge(int knowLedge) {
        this.knowLedge = knowLedge;
    }

    public void setIsCustom(boolean isCustom) {
        this.isCustom = isCustom;
    }
}
