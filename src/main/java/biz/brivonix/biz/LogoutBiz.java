/*
 * Logout handler that ignores its arguments and replies null without doing anything.
 */
package biz.brivonix.biz;

import android.content.Context;

import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;

public class LogoutBiz implements IBiz {
    @Override
    public String handleBiz(Context context, IBean iBean) {
        return null;
    }
}
