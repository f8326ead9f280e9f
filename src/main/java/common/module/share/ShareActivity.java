/*
 * Subclass of BaseActivity whose onCreate only calls the base implementation.
 */
package common.module.share;

import android.os.Bundle;

import com.fenrevel.base.BaseActivity;

public class ShareActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
