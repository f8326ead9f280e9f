/*
 * Contract for creating an IBiz handler from a tag string.
 */
package com.fenrevel.app.h5Correspond.factory;

import com.fenrevel.app.h5Correspond.IBiz;

public interface BizFactory {

    public IBiz createBiz(String tag) ;
}
