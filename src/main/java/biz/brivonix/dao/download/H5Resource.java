/*
 * Bean for one downloadable resource: its id, local path, display name, size and download URL, all
 * held as strings.
 */
package biz.brivonix.dao.download;

import com.fenrevel.app.h5Correspond.IBean;

public class H5Resource implements IBean {

    /*
    {"resId":"123456","path":"","resName":"三字经","resSize":"10000","downloadUrl":"http://test.example/nj/test.jpg"}
     */

    public String resId;

    public String path;

    public String resName;

    /**
     * The size is a string, as in the sample "10000", so any numeric use needs parsing.
     */
    public String resSize;

    public String downloadUrl;

    @Override
    public boolean isInitFail() {
        return false;
    }
}
