/*
 * Bean for a PDF preview request, holding the file's download URL and the name to save it under.
 */
package biz.brivonix.dao.pdf;

import com.fenrevel.app.h5Correspond.IBean;

public class H5PdfPreview implements IBean {

    public String url;        // 下载路径
    public String fileName;    // 下载名称

    @Override
    public boolean isInitFail() {
        return false;
    }
}
