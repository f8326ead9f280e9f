/*
 * Contract for view holders that run their own add and remove animations: each pre method prepares
 * the holder, and each animate method runs the animation, reporting through the given listener.
 */
package com.fenrevel.library.anim;

import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.recyclerview.widget.RecyclerView;

public interface AnimateViewHolder {

    //动画开始前 对ViewHolder进行一些预处理操作
    void preAnimateAddImpl(RecyclerView.ViewHolder holder);

    //执行动画的具体逻辑
    void animateAddImpl(RecyclerView.ViewHolder holder, ViewPropertyAnimatorListener listener);

    //执行移除动画的具体逻辑
    void animateRemoveImpl(RecyclerView.ViewHolder holder, ViewPropertyAnimatorListener listener);

    //执行移除动画之前的准备工作
    void preAnimateRemoveImpl(RecyclerView.ViewHolder holder);

}
