package teacher.module.main;

import android.content.Context;
import android.content.Intent;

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
}
