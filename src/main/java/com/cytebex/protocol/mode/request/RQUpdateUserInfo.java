/*
 * Profile update request: build copies user name, real name, birthday, gender, email, mobile
 * phone, avatar image URL and empStatus into fields, and the getters return them unchanged.
 */
package com.cytebex.protocol.mode.request;

public class RQUpdateUserInfo {

    /**
     * All eight values are strings with no format check, so the encodings of birthday, gender and
     * empStatus are whatever the caller passes; a null argument is stored as null.
     */
    public static RQUpdateUserInfo build(String userName, String realName, String birthday, String gender, String email, String mobilePhone, String avatarImgUrl, String empStatus) {
        RQUpdateUserInfo rq = new RQUpdateUserInfo();
        rq.userName = userName;
        rq.realName = realName;
        rq.birthday = birthday;
        rq.gender = gender;
        rq.email = email;
        rq.mobilePhone = mobilePhone;
        rq.avatarImgUrl = avatarImgUrl;
        rq.empStatus = empStatus;
        return rq;
    }

    private String userName;
    private String realName;
    private String birthday;
    private String gender;
    private String email;
    private String mobilePhone;
    private String avatarImgUrl;
    private String empStatus;

    public String getUserName() {
        return userName;
    }

    public String getRealName() {
        return realName;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getGender() {
        return gender;
    }

    public String getEmail() {
        return email;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getAvatarImgUrl() {
        return avatarImgUrl;
    }

    public String getEmpStatus() {
        return empStatus;
    }
}
