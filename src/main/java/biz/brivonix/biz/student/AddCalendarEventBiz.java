/*
 * Adds an event to the device calendar at a page's request. It asks for calendar read and write
 * permission on the UI thread and, once that is granted, writes the bean's title, description,
 * start and end times through AddToCalendarHelp. A toast then reports the outcome. The permission
 * result arrives later, so handleBiz returns null before any event is added.
 */
package biz.brivonix.biz.student;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;
import biz.brivonix.dao.student.AddCalendarEvent;

import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.fenrevel.library.util.XBToastUtil;

import common.module.help.AddToCalendarHelp;

import java.util.List;

public class AddCalendarEventBiz implements IBiz {
    @Override
    public String handleBiz( final Context ctx, final IBean data) {

        ((Activity)ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Acp.getInstance(ctx).request(new AcpOptions.Builder().setPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR).build(),
                        new AcpListener() {
                            @Override
                            public void onGranted() {
                                // The bean is cast and read only inside the grant callback,
                                // because nothing is written until the permission exists.
                                AddCalendarEvent para = (AddCalendarEvent) data;
                               int result = AddToCalendarHelp.getInstance().addCalendarEvent(ctx,para.title,para.description,para.startTime,para.endTime);
                                // Each of the three known results shows its own toast; any other
                                // value shows nothing.
                                switch (result){
                                    case AddToCalendarHelp.NO_ACCOUNT:
                                        XBToastUtil.showToast(ctx,"添加失败，无法获取日历账号");
                                        break;
                                    case AddToCalendarHelp.NOT_ADDED:
                                        XBToastUtil.showToast(ctx,"添加失败，无法添加日历时间");
                                        break;
                                    case AddToCalendarHelp.ADDED:
                                        XBToastUtil.showToast(ctx,"添加成功，可在系统日历中查看");
                                        break;

                                }
                            }

                            // The denial callback is empty, so a refused permission ends the
                            // request with no message to the user.
                            @Override
                            public void onDenied(List<String> permissions) {

                            }
                        }

                );
            }

        });
        return null;
    }
}
