/*
 * Describes one downloadable resource parsed under the resource tag. resSize is held as text, so
 * convert it before any arithmetic.
 */
package com.fenrevel.app.h5Correspond.dao.download;

import com.fenrevel.app.h5Correspond.IBean;

public class H5Resource implements IBean {

    /**
     * resId : e2dd8aeb871247afabf1685d33dd434d
     * resName : 新建Microsoft Word 文档.doc
     * resSize : 13312
     */

    public String path;
    public String resId;
    public String resName;
    public String resSize;
    public String downloadUrl;


    @Override
    public boolean isInitFail() {
        return false;
    }
}
