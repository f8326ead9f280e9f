package teacher.module.archive;

import android.content.Context;
import android.content.Intent;

import com.fenrevel.library.api.Constant;

import common.module.base.WebViewActivity;

/**
 * The school-stage archive: the "ArchiveMainPage" page of the bundled H5 app in the page host.
 */
public class ArchiveMainActivity extends WebViewActivity {

    public static void launch(Context context) {
        Intent intent = new Intent(context, ArchiveMainActivity.class);
        intent.putExtra("url", Constant.LOCAL_H5_INDEX);
        intent.putExtra("callBack", "ArchiveMainPage");
        intent.putExtra("title", "学段");
        context.startActivity(intent);
    }
}
