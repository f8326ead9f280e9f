/*
 * Plain holder, not an IBean, whose list of answer items starts empty rather than null.
 */
package com.fenrevel.app.h5Correspond.dao.student;

import java.util.ArrayList;

public class SaveExamAnswerList {

    public ArrayList<SaveExamAnswerItem> list;

    public SaveExamAnswerList(){
        list=new ArrayList<>();
    }

}
