/*
 * Lets an activity pass its onActivityResult calls on to a helper; X5WebChromeClient implements it
 * for file choosing.
 */
package com.fenrevel.library.x5;

import android.content.Intent;

public interface IActivity {

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
