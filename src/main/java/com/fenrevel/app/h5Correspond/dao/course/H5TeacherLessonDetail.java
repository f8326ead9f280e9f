/*
 * Holds a lesson's id, name, cover image URL and introduction, parsed by Gson under the
 * saveTeacherLessonDetail tag; isInitFail always returns false.
 */
package com.fenrevel.app.h5Correspond.dao.course;

import com.fenrevel.app.h5Correspond.IBean;

public class H5TeacherLessonDetail implements IBean {

    /**
     * courseId : e1fafd9d8ebe4f9ab931bd8043636c1d
     * courseName : 微信测试
     * coverImgUrl :
     * introductionTxt : 专用于测试微信是前端刷新bug
     */

    public String courseId;
    public String courseName;
    /**
     * This can arrive as an empty string rather than null.
     */
    public String coverImgUrl;
    public String introductionTxt;

    @Override
    public boolean isInitFail() {
        return false;
    }


}
