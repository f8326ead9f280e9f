package teacher.module.lesson;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.fenrevel.app.R;
import com.fenrevel.app.sharedpreferceData.UserInfoData;
import com.fenrevel.app.widget.DecoraorViewPager;
import com.fenrevel.base.BaseActivity;
import com.fenrevel.core.annotation.HYLayout;
import com.fenrevel.core.annotation.HYView;

import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import common.module.qrcode.ScanQrcodeActivity;
import common.module.resource.ResourceDownloadActivity;
import common.module.resource.ResourceTreeFragment;

/**
 * A teacher's lesson: the resource tree of the course that UserInfoData holds, in a pager whose
 * horizontal drags the resource rows take over while they are swiped. The download button at the
 * top right opens the download manager.
 */
@HYLayout(R.layout.activity_lesson_detail_layout)
public class TeacherLessonDetailActivity extends BaseActivity {

    /**
     * The pager of the lesson on screen, null when none is open.
     */
    public static DecoraorViewPager viewPager;

    @HYView(R.id.lesson_pager)
    DecoraorViewPager lesson_pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showNavigationIcon();
        setToolBarTitle(UserInfoData.getInstance().getCourseName());
        viewPager = lesson_pager;
        final Fragment resources = ResourceTreeFragment.newInstance();
        lesson_pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return resources;
            }

            @Override
            public int getCount() {
                return 1;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_lesson_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_download_manager) {
            ResourceDownloadActivity.launch(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The tree's "scan" button (an empty course of a teacher) asks for the camera on this screen
     * (request 100); with it, the scanner opens.
     */
    @PermissionSuccess(requestCode = 100)
    public void scan() {
        ScanQrcodeActivity.launch(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (viewPager == lesson_pager) {
            viewPager = null;
        }
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, TeacherLessonDetailActivity.class));
    }
}
