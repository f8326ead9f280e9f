package com.fenrevel.library.inject;

/**
 * Reads the class annotations of the library base classes.
 */
public class AnnotateUtils {

    /**
     * The layout of the object's class (or the nearest superclass that has one), or 0 when no
     * class in the chain carries @FindLayout.
     */
    public static int getLayoutId(Object object) {
        for (Class<?> clazz = object.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            FindLayout findLayout = clazz.getAnnotation(FindLayout.class);
            if (findLayout != null) {
                return findLayout.layout();
            }
        }
        return 0;
    }
}
