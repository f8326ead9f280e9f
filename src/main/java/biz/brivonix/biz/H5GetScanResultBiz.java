/*
 * Replies with the scan result last saved in UserInfoData, which ScanBiz.handleScanResult writes
 * as the scanned bean's JSON before it opens the ScanResult page.
 */
package biz.brivonix.biz;

import android.content.Context;

import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;

import com.fenrevel.app.sharedpreferceData.UserInfoData;

public class H5GetScanResultBiz implements IBiz {

    /**
     * 返回保存的扫码结果
     * @param context
     * @param iBean
     * @return
     */
    @Override
    public String handleBiz(Context context, IBean iBean) {
        return UserInfoData.getInstance().getScanResult();
    }
}
