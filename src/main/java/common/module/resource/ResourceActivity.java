/*
 * Shows one of two resource screens in R.id.main_content, chosen by the "mode" int extra: a filter
 * fragment or a scan fragment, each given the activity's full extras bundle. The static launchers
 * build the intent for each mode, and only the filter launcher adds data.
 */
package common.module.resource;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;

import com.fenrevel.app.R;
import com.fenrevel.base.BaseActivity;
import com.fenrevel.core.annotation.HYLayout;
import com.fenrevel.library.bean.TagConfig;

import java.util.ArrayList;

@HYLayout(R.layout.activity_common_layout)
public class ResourceActivity extends BaseActivity {
    public static final int FILTER = 0;
    public static final int SCAN = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FILTER or a missing extra shows the filter fragment. SCAN shows the scan fragment. Any
        // other value adds no fragment.
        int mode = getIntent().getIntExtra("mode", FILTER);

        switch (mode) {
            case FILTER:
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.main_content, ResourceFilterFragment.newInstance(getIntent().getExtras()))
                        .commit();

                break;
            case SCAN:
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.main_content, ResourceTreeScanFragment.newInstance(getIntent().getExtras()))
                        .commit();
                break;
        }

        getSupportFragmentManager().addOnBackStackChangedListener(
                new FragmentManager.OnBackStackChangedListener() {
                    @Override
                    public void onBackStackChanged() {
                    }
                });
    }

    /**
     * 筛选入口
     * @param context
     */
    public static void launchResourceFilter(Context context , ArrayList<TagConfig> list) {
        Intent intent = new Intent(context, ResourceActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("mode", FILTER);
        bundle.putSerializable("data", list);
        // The TagConfig list travels in the same bundle as mode, and the whole bundle reaches
        // ResourceFilterFragment.newInstance through getIntent().getExtras().
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 扫描入口
     * @param context
     */
    public static void launchResourceScan(Context context){
        Intent intent = new Intent(context, ResourceActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("mode", SCAN);
        // No "data" extra is added, so ResourceTreeScanFragment receives a bundle that holds only
        // mode.
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
