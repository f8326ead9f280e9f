package student.module.lesson;

import android.content.Context;
import android.content.Intent;

import teacher.module.lesson.TeacherLessonDetailActivity;

/**
 * A student's lesson: the same resource tree, which shows the student's own choices (notes,
 * tests) by the stored user type.
 */
public class StudentLessonDetailActivity extends TeacherLessonDetailActivity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, StudentLessonDetailActivity.class));
    }
}
