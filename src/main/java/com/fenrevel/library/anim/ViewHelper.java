/*
 * Puts a view back to its unanimated state: full opacity and scale, no translation or rotation,
 * and the pivot at the measured centre. For example, a 200 by 101 px view gets pivots 100 and 50
 * through integer division.
 */
package com.fenrevel.library.anim;

import android.view.View;

import androidx.core.view.ViewCompat;

//静态帮助类
public final class ViewHelper {

    //重置所有能从动画改变的View的属性
    public static void clear(View v) {
        ViewCompat.setAlpha(v, 1);
        ViewCompat.setScaleY(v, 1);
        ViewCompat.setScaleX(v, 1);
        ViewCompat.setTranslationY(v, 0);
        ViewCompat.setTranslationX(v, 0);
        ViewCompat.setRotation(v, 0);
        ViewCompat.setRotationY(v, 0);
        ViewCompat.setRotationX(v, 0);
        //设置View在Y轴上的缩放原点
        ViewCompat.setPivotY(v, v.getMeasuredHeight() / 2);
        //设置View在X轴上的缩放原点
        ViewCompat.setPivotX(v, v.getMeasuredWidth() / 2);
        ViewCompat.animate(v).setInterpolator(null).setStartDelay(0);
    }
}
