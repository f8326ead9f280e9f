/*
 * Opens PreviewActivity with the URL and file name carried in a preview bean.
 */
package biz.brivonix.biz;

import android.content.Context;

import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;
import com.fenrevel.app.h5Correspond.dao.pdf.H5PdfPreview;

import common.module.preview.PreviewActivity;

public class PreviewBiz implements IBiz {

    /**
     * 跳转预览页
     * @param context
     * @param iBean
     * @return
     */
    @Override
    public String handleBiz(Context context, IBean iBean) {
        // A null bean opens nothing; a non-null bean is cast to H5PdfPreview, and the reply is
        // null either way.
        if (iBean != null) {
            H5PdfPreview h5PdfPreview = (H5PdfPreview) iBean;
            PreviewActivity.launch(context, h5PdfPreview.url, h5PdfPreview.fileName);
        }
        return null;
    }
}
