package teacher.module.lesson;

import android.os.Bundle;

import com.cytebex.protocol.mode.response.RPCreateLesson;
import com.squareup.otto.Subscribe;

/**
 * Behaves exactly as CreateLessonActivity; onCreate only forwards to it.
 */
public class EditLessonActivity extends CreateLessonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // The bus finds the subscribers of this class only, not those it inherits.
    @Subscribe
    @Override
    public void createLessonFeedback(RPCreateLesson rpCreateLesson) {
        super.createLessonFeedback(rpCreateLesson);
    }

    @Subscribe
    @Override
    public void apiError(com.cytebex.protocol.mode.common.Error error) {
        super.apiError(error);
    }
}
