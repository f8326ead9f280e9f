package teacher.module.main;

import android.content.Context;
import android.content.Intent;

import com.fenrevel.app.sharedpreferceData.UserInfoData;
import com.squareup.otto.Subscribe;

import common.module.page.MainActivity;

/**
 * A teacher's home: the main pages with "create a course" in the course page's header.
 */
public class TeacherMainActivity extends MainActivity {

    {
        courseFragmentType = COURSE_TEACH;
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, TeacherMainActivity.class));
    }

    // The bus finds the subscribers of this class only, not those it inherits.
    @Subscribe
    @Override
    public void orgConfigChange(UserInfoData data) {
        super.orgConfigChange(data);
    }
}
