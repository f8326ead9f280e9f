package teacher.module.lesson;

import android.os.Bundle;

/**
 * Behaves exactly as CreateLessonActivity; onCreate only forwards to it.
 */
public class EditLessonActivity extends CreateLessonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
