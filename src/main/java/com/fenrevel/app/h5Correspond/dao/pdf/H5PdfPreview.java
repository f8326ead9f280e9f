/*
 * File name and URL for a PDF to preview, parsed under pdfPreview. As the sample shows, the URL
 * may be a relative path.
 */
package com.fenrevel.app.h5Correspond.dao.pdf;

import com.fenrevel.app.h5Correspond.IBean;

public class H5PdfPreview implements IBean {

    /**
     * fileName : 1.机构查询规划/LQ 第三部分 练习参考答案.pdf
     * url : /student/examSubmitAnswers?zjcjId=a0fcca2d180941fb84b21f26816a9504
     */

    public String fileName;
    public String url;

    @Override
    public boolean isInitFail() {
        return false;
    }
}
