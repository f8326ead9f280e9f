/*
 * Follows a video from its play request to the learning time recorded on the server. The test
 * registers both quality URLs with ShadowMediaPlayer, sets VideoActivity.resId, asks ApiClient for
 * the play info of 1002, and starts the VideoActivity that the lesson screen queues. It then
 * switches quality and checks that the static VideoActivity.videoUrl and the quality label change
 * together, before stopping the screen.
 */
package common.module.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cytebex.protocol.api.ApiClient;
import com.fenrevel.app.R;
import com.fenrevel.app.sharedpreferceData.UserInfoData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Map;

import common.module.OlderScreenTest;
import student.module.lesson.StudentLessonDetailActivity;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest extends OlderScreenTest {

    @Test
    public void videoPlaysInBothQualitiesAndItsLearningTimeReachesTheServer() throws Exception {
        signIn("stu01", "STUDENT");
        UserInfoData.getInstance().storeCurrentCourseId("101");
        for (String quality : new String[]{"main", "high"}) {
            // Robolectric's MediaPlayer only prepares data sources it has been told about. Each
            // URL the app may play, main and high, is therefore registered with a 60000 ms
            // duration and no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.getBaseUrl() + "files/free-fall.mp4?quality=" + quality),
                    new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        StudentLessonDetailActivity lesson = start(StudentLessonDetailActivity.class, null).get();
        // a converted video that may not be downloaded: the row asks for its qualities
        VideoActivity.resId = "1002";
        ApiClient.getInstance().getPlayVideo("1002");
        await(() -> shadowOf(lesson).peekNextStartedActivity() != null);
        Intent started = shadowOf(lesson).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), started.getComponent().getClassName());
        // Main quality is labelled 标清 in the checks below.
        assertTrue(VideoActivity.videoUrl.endsWith("quality=main"));

        ActivityController<VideoActivity> controller = start(VideoActivity.class, started);
        VideoActivity video = controller.get();
        await(() -> video.findViewById(R.id.video_controller_ll).getVisibility() == View.VISIBLE);
        assertEquals("标清", ((TextView) video.findViewById(R.id.change_quality)).getText().toString());

        video.findViewById(R.id.video_quality_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The controller is read again after the click and the looper idle, so later checks use
        // whatever instance it now holds.
        VideoActivity high = controller.get();
        assertTrue(VideoActivity.videoUrl.endsWith("quality=high"));
        assertEquals("高清", ((TextView) high.findViewById(R.id.change_quality)).getText().toString());
        await(() -> high.findViewById(R.id.video_controller_ll).getVisibility() == View.VISIBLE);

        // Plays for just over a second so that at least one learning second can be reported when
        // pause and stop run.
        Thread.sleep(1100);
        controller.pause().stop();
        await(() -> server.backend().learnSeconds.getOrDefault("stu01", Map.of()).getOrDefault("1002", 0L) >= 1);
    }
}
