package biz.brivonix.biz;

import android.content.Context;

import biz.brivonix.IBean;
import biz.brivonix.IBiz;

public class LogoutBiz implements IBiz {
    @Override
    public String handleBiz(Context context, IBean iBean) {
        // Returns null for every input and takes no action.
        return null;
    }
}
