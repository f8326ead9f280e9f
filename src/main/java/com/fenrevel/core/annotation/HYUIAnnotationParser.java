/*
 * Binds views and event handlers to an object by reading annotations through reflection. Each
 * public entry point takes a dialog, activity, fragment, view group or any object with a root
 * view; when the class carries HYLayout it first sets or inflates that layout. It then gathers the
 * fields and methods of the class and its non-framework superclasses. HYView fields receive the
 * view found by their id, HYOnClick methods become click listeners and HYOnCheckedChange methods
 * become check-change listeners, in that order.
 */
package com.fenrevel.core.annotation;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * view注解解析器类
 */
public final class HYUIAnnotationParser {
    /**
     * 解析Dialog
     *
     * @param dialog
     */
    public static void parserDialog(Dialog dialog) {
        // A null dialog is ignored, and nothing is bound.
        if (dialog == null)
            return;
        Class clazz = dialog.getClass();
        // The layout has to be set before getDecorView and the findViewById lookups below,
        // otherwise the annotated ids would not yet be in the window's view tree.
        if (isHYLayout(clazz)) {// 如果类注解HYLayout存在，那么就获取布局文件id并setContentView。
            HYLayout annotation = (HYLayout) clazz.getAnnotation(HYLayout.class);
            int layoutId = annotation.value();
            dialog.setContentView(layoutId);
        }
        // 获取一个总的的View
        View decorView = dialog.getWindow().getDecorView();
        // 得到所有的View成员变量
        Field[] fields = fieldsOf(clazz);
        // 注解View的初始化
        initViews(fields, decorView, dialog);
        // 得到所有的方法
        Method[] methods = methodsOf(clazz);
        // 为控件设置事件
        initOnClick(methods, decorView, dialog);
        // 为控件设置Change事件
        initOnCheckedChange(methods, decorView, dialog);

    }

    /**
     * 解析Activity
     *
     * @param activity
     */
    public static void parserActivity(Activity activity) {
        if (activity == null)
            return;

        // This mirrors parserDialog. The decor view is the search root, so ids anywhere in the
        // window can be bound, not only those inside the content layout.
        Class clazz = activity.getClass();
        if (isHYLayout(clazz)) {// 如果类注解HYLayout存在，那么就获取布局文件id并setContentView。
            HYLayout annotation = (HYLayout) clazz.getAnnotation(HYLayout.class);
            int layoutId = annotation.value();
            activity.setContentView(layoutId);
        }
        // 获取一个总的的View
        View decorView = activity.getWindow().getDecorView();
        // 得到所有的View成员变量
        Field[] fields = fieldsOf(clazz);
        // 注解View的初始化
        initViews(fields, decorView, activity);
        // 得到所有的方法
        Method[] methods = methodsOf(clazz);
        // 为控件设置事件
        initOnClick(methods, decorView, activity);
        // 为控件设置Change事件
        initOnCheckedChange(methods, decorView, activity);

    }

    /**
     * 将view中的view和事件解析给类
     *
     * @param claz
     * @param view
     */
    public static void parserClassByView(Object claz, View view) {
        // Both the target and the root are required, and either being null makes this a no-op.
        // HYLayout is not read here, so the view passed in must already contain the annotated ids.
        if (claz == null || view == null)
            return;
        Class clazz = claz.getClass();
        // 得到所有的View成员变量
        Field[] fields = fieldsOf(clazz);
        // 注解View的初始化
        initViews(fields, view, claz);
        // 得到所有的方法
        Method[] methods = methodsOf(clazz);
        // 为控件设置事件
        initOnClick(methods, view, claz);
        // 为控件设置Change事件
        initOnCheckedChange(methods, view, claz);
    }

    /**
     * 解析fragment
     *
     * @param claz          fragment
     * @param fragmentContainer fragment容器
     */
    public static View parserFragment(Fragment claz, ViewGroup fragmentContainer) {
        // Returns null when the fragment class has no HYLayout, and in that case nothing is bound.
        View view = null;
        Class clazz = claz.getClass();
        if (isHYLayout(clazz)) {// 如果类注解HYLayout存在，那么就获取布局文件id并inflate。
            HYLayout annotation = (HYLayout) clazz.getAnnotation(HYLayout.class);
            int layoutId = annotation.value();
            // claz.getActivity() must be non-null, so the fragment has to be attached. With
            // attachToRoot false, the container only supplies layout parameters, and the view is
            // returned unattached for the caller to place.
            view = claz.getActivity().getLayoutInflater().inflate(layoutId, fragmentContainer, false);
        }

        if (view != null) {
            // 得到所有的View成员变量
            Field[] fields = fieldsOf(clazz);
            // 注解View的初始化
            initViews(fields, view, claz);
            // 得到所有的方法
            Method[] methods = methodsOf(clazz);
            // 为控件设置事件
            initOnClick(methods, view, claz);
            // 为控件设置Change事件
            initOnCheckedChange(methods, view, claz);
        }
        return view;
    }

    /**
     * 注解view
     *
     * @param layout viewgroup
     */
    public static void parserView(ViewGroup layout) {
        // The view group is both the root searched for ids and the object whose members are bound,
        // so a custom layout class can annotate its own fields and methods. layout must not be
        // null.
        Class clazz = layout.getClass();

        if (isHYLayout(clazz)) {// 如果类注解HYLayout存在，那么就获取布局文件id并inflate。
            HYLayout annotation = (HYLayout) clazz.getAnnotation(HYLayout.class);
            int layoutId = annotation.value();
            // Because a root is passed and no attach flag is given, the inflated layout is added
            // as children of this view group, so the later lookups find them under layout.
            LayoutInflater.from(layout.getContext()).inflate(layoutId, layout);
        }

        // 得到所有的View成员变量
        Field[] fields = fieldsOf(clazz);
        // 注解View的初始化
        initViews(fields, layout, layout);
        // 得到所有的方法
        Method[] methods = methodsOf(clazz);
        // 为控件设置事件
        initOnClick(methods, layout, layout);
        // 为控件设置Change事件
        initOnCheckedChange(methods, layout, layout);
    }

    /**
     * The fields of the class and of its superclasses above the framework's, so that the annotated
     * members a subclass inherits are bound too.
     */
    private static Field[] fieldsOf(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        // The walk starts at the concrete class and stops at the first class whose name marks it
        // as framework. For MyDialog extends BaseDialog extends android.app.Dialog, only the
        // fields of MyDialog and BaseDialog are gathered, with subclass fields first.
        for (Class<?> c = clazz; c != null && !isFramework(c); c = c.getSuperclass()) {
            fields.addAll(Arrays.asList(c.getDeclaredFields()));
        }
        return fields.toArray(new Field[0]);
    }

    /**
     * The methods of the class and of its superclasses above the framework's.
     */
    private static Method[] methodsOf(Class<?> clazz) {
        List<Method> methods = new ArrayList<>();
        for (Class<?> c = clazz; c != null && !isFramework(c); c = c.getSuperclass()) {
            methods.addAll(Arrays.asList(c.getDeclaredMethods()));
        }
        return methods.toArray(new Method[0]);
    }

    private static boolean isFramework(Class<?> clazz) {
        String name = clazz.getName();
        // This is a plain prefix test, so it also matches androidx and javax packages. For
        // example, androidx.fragment.app.Fragment ends the walk for fragments.
        return name.startsWith("android") || name.startsWith("java");
    }

    /**
     * 判断类上是否有HYLayout注解
     */
    private static boolean isHYLayout(Class<?> clazz) {
        return clazz.isAnnotationPresent(HYLayout.class);
    }

    /**
     * 判断成员变量上是否存在HYView注解
     */
    private static boolean isHYView(Field field) {
        return field.isAnnotationPresent(HYView.class);
    }

    /**
     * 判断方法上是否有HYOnClick注解
     */
    private static boolean isHYOnClick(Method method) {
        return method.isAnnotationPresent(HYOnClick.class);
    }

    /**
     * 判断方法上是否有HYOnCheckedChange注解
     */
    private static boolean isHYOnCheckedChange(Method method) {
        return method.isAnnotationPresent(HYOnCheckedChange.class);
    }

    /**
     * 遍历所有的成员变量,获取注解
     *
     * @param fields
     */
    private static void initViews(Field[] fields, View view, Object claz) {
        // Fields without HYView are skipped. A field whose id is not found under the root keeps
        // its current value instead of being set to null.
        for (Field field : fields) {
            // 条件一成立，说明注解HYView存在，然后再进行后面的操作。
            if (isHYView(field)) {
                // 得到HYView上含有的值（R.id.tv_text）
                int viewId = field.getAnnotation(HYView.class).value();
                // 得到该View(TextView)
                View fieldView = view.findViewById(viewId);
                if (fieldView != null) {
                    // setAccessible lets private fields be written. If the found view does not fit
                    // the field's type, IllegalArgumentException is printed and the loop goes on,
                    // so the remaining fields are still bound.
                    try {
                        // 设置field的值权限。
                        field.setAccessible(true);
                        // 给该成员变量赋值。
                        field.set(claz, fieldView);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }

            }
        }
    }

    /**
     * 反射设置点击事件
     *
     * @param methods
     */
    private static void initOnClick(Method[] methods, View view, Object claz) {
        for (Method method : methods) {
            if (isHYOnClick(method)) {
                HYOnClick onClick = method.getAnnotation(HYOnClick.class);
                // One proxy is shared by every id listed on the method, so the handler tells the
                // sources apart by the view it receives.
                ProxyClick clickProxy = new ProxyClick(method, claz);
                int[] viewIds = onClick.value();
                for (int viewId : viewIds) {
                    View fieldView = view.findViewById(viewId);
                    // Every listed id is expected to exist under the root, because the found view
                    // is used directly.
                    fieldView.setOnClickListener(clickProxy);
                }

            }
        }
    }

    /**
     * 反射设置Change事件
     *
     * @param methods
     */
    private static void initOnCheckedChange(Method[] methods, View view, Object claz) {
        for (Method method : methods) {
            if (isHYOnCheckedChange(method)) {
                HYOnCheckedChange onCheckedChange = method.getAnnotation(HYOnCheckedChange.class);
                ProxyOnCheckedChange onCheckedChangeProxy = new ProxyOnCheckedChange(method, claz);
                int[] viewIds = onCheckedChange.value();
                for (int viewId : viewIds) {
                    // The found view is cast to CheckBox, so each listed id must name a CheckBox
                    // or a subclass of it under the root.
                    CheckBox fieldView = (CheckBox) view.findViewById(viewId);
                    fieldView.setOnCheckedChangeListener(onCheckedChangeProxy);
                }

            }
        }
    }

    /**
     * 点击事件代理类
     */
    static class ProxyClick implements View.OnClickListener {

        /**
         * The handler and the object it runs on. The handler must take exactly one parameter that
         * accepts a View.
         */
        private Method mMethod;
        private Object mReceiver;

        public ProxyClick(Method method, Object receiver) {
            this.mMethod = method;
            this.mReceiver = receiver;
        }


        @Override
        public void onClick(View v) {
            try {
                mMethod.setAccessible(true);
                // The clicked view is the sole argument. A wrong signature, or an exception thrown
                // inside the handler, is caught and printed, so the click is swallowed rather than
                // propagated.
                mMethod.invoke(mReceiver, v);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 给CheckBox或其他注解View设置Change事件的代理类
     */
    static class ProxyOnCheckedChange implements CompoundButton.OnCheckedChangeListener {

        /**
         * The handler must take two parameters: one that accepts a CompoundButton, and one that
         * accepts a boolean.
         */
        private Method mMethod;
        private Object mReceiver;

        public ProxyOnCheckedChange(Method method, Object receiver) {
            this.mMethod = method;
            this.mReceiver = receiver;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            try {
                mMethod.setAccessible(true);
                // isChecked is boxed for invoke, so the handler's second parameter may be boolean
                // or Boolean. As with clicks, failures are printed and swallowed.
                mMethod.invoke(mReceiver, buttonView, isChecked);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }

    }

}
