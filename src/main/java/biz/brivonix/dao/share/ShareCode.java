/*
 * Bean for share code info: the teacher's name, the course name and the URL of an invite QR code
 * image, matching the keys inside the data object of the sample message.
 */
package biz.brivonix.dao.share;

import com.fenrevel.app.h5Correspond.IBean;

public class ShareCode implements IBean {

    //{"action":"shareCodeInfo","data":{"shareCodeTeacher":"教师名","shareCodeCourseName":"课程名","inviteQr":"二维码 url"}}

    public String shareCodeTeacher;

    public String shareCodeCourseName;

    public String inviteQr;




    @Override
    public boolean isInitFail() {
        return false;
    }
}
