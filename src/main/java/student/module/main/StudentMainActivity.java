package student.module.main;

import android.content.Context;
import android.content.Intent;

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
}
