/*
 * One exam's answers, parsed for both the saveExamAnswer and getExamAnswer tags.
 */
package com.fenrevel.app.h5Correspond.dao.student;

import com.fenrevel.app.h5Correspond.IBean;

public class SaveExamAnswerItem implements IBean {


    /**
     * examId : a26fb70e9375461887d7d9cb931cba12
     * autoSubmit : false
     */

    String examId;
    /**
     * Declared as Object, so Gson fills it with generic maps, lists, strings, doubles or booleans,
     * matching whatever JSON arrives.
     */
    Object answerList;
    String userName;
    boolean autoSubmit;

    public String getExamId() {
        return examId;
    }

    public Object getAnswerList() {
        return answerList;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isAutoSubmit() {
        return autoSubmit;
    }

    @Override
    public boolean isInitFail() {
        return false;
    }
}
