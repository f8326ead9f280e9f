/*
 * Contract for turning a tag plus a JSON string into an IBean.
 */
package com.fenrevel.app.h5Correspond.factory;

import com.fenrevel.app.h5Correspond.IBean;

public interface BeanFactory {

    public IBean fromJson(String tag, String json) ;
}
