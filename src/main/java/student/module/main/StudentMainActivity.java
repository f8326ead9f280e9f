package student.module.main;

import android.content.Context;
import android.content.Intent;

import com.fenrevel.app.sharedpreferceData.UserInfoData;
import com.squareup.otto.Subscribe;

import common.module.page.MainActivity;

/**
 * A student's home: the main pages with "join a class" (scan its code) in the course page's
 * header.
 */
public class StudentMainActivity extends MainActivity {

    {
        courseFragmentType = COURSE_LEARN;
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, StudentMainActivity.class));
    }

    // The bus finds the subscribers of this class only, not those it inherits.
    @Subscribe
    @Override
    public void orgConfigChange(UserInfoData data) {
        super.orgConfigChange(data);
    }
}
