/*
 * Opens ArchiveMainActivity from the given context whatever the bean is, even null, and returns
 * null as the reply.
 */
package biz.brivonix.biz;

import android.content.Context;

import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;

import teacher.module.archive.ArchiveMainActivity;

public class ArchiveBiz implements IBiz {

    /**
     * 跳转学段
     * @param context
     * @param iBean
     * @return
     */
    @Override
    public String handleBiz(Context context, IBean iBean) {
        ArchiveMainActivity.launch(context);
        return null;
    }
}
