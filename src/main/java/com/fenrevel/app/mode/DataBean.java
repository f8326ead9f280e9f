/*
 * Wraps one string in a public field that starts out empty.
 */
package com.fenrevel.app.mode;

public class DataBean {
    public String data="";

    public DataBean(String data){
        this.data = data;
    }
}
