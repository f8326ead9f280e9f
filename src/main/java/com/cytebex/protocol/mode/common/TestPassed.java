/*
 * Pairs an id with a passed flag; the getter is named getIsPassed while the setter is named
 * setPassed.
 */
package com.cytebex.protocol.mode.common;

public class TestPassed {
    private String id;
    private boolean isPassed;

    public String getId(){
        return this.id;
    }
    public boolean getIsPassed(){
        return this.isPassed;
    }
    public void setId(String id){
        this.id=id;
    }
    public void setPassed(boolean isPassed){
        this.isPassed=isPassed;
    }
}
