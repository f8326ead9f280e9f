/*
 * Relays a test result from the page to native subscribers. It copies the id and passed flag into
 * a TestPassed event and posts that event on the bus from the UI thread.
 */
package biz.brivonix.biz.common;

import android.app.Activity;
import android.content.Context;

import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;
import biz.brivonix.dao.common.TestPass;

import com.fenrevel.library.manager.BusProvider;
import com.cytebex.protocol.mode.common.TestPassed;

public class TestPassBiz implements IBiz {

    @Override
    public String handleBiz( final Context ctx, IBean data) {
        TestPass testPass =(TestPass) data;
        // The event is built on the calling thread and captured as final, so the runnable posts
        // exactly these values.
        final TestPassed testPassed = new TestPassed();
        testPassed.setId(testPass.getId());
        testPassed.setPassed(testPass.getIsPassed());

        ((Activity)ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                    BusProvider.getInstance().post(testPassed);
            }
        });

          return null;
    }

}
