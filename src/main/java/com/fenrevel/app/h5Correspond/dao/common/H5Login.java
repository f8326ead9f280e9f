/*
 * Holds a logged-in user's profile as sent by the web page, mostly as strings plus two Org values
 * and one boolean. Contact details, both organizations and yktUserId have getters only, and
 * nothing in this class assigns them.
 */
package com.fenrevel.app.h5Correspond.dao.common;

import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.protocol.mode.responseChildMode.Org;

public class H5Login implements IBean {
    private String userName;
    private String realName;
    private String gender;
    private String userType;
    /**
     * Stored as token but exposed through getAccessToken and setAccessToken, so anything mapping
     * by field name sees "token", not "accessToken".
     */
    private String token;
    private String avatarImgUrl;
    private String employeeId;
    private Org org;
    private Org topOrg;
    private String email;
    private String tel;
    private boolean isInner;
    private String yktUserId;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getAccessToken() {
        return token;
    }

    public void setAccessToken(String accessToken) {
        this.token = accessToken;
    }

    @Override
    public boolean isInitFail() {
        return false;
    }

    public String getAvatarImgUrl() {
        return avatarImgUrl;
    }

    public void setAvatarImgUrl(String avatarImgUrl) {
        this.avatarImgUrl = avatarImgUrl;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    /**
     * setInner and setIsInner both write the same isInner field, so either setter name gives the
     * same result.
     */
    public void setInner(boolean isInner) {
        this.isInner = isInner;
    }

    /**
     * Reads the field directly; it is false on a new instance, since a primitive boolean defaults
     * to false.
     */
    public boolean isInner() {
        return this.isInner;
    }

    public void setIsInner(boolean isInner) {
        this.isInner = isInner;
    }

    public String getEmail() {
        return email;
    }

    public String getTel() {
        return tel;
    }

    public Org getTopOrg() {
        return topOrg;
    }

    public Org getOrg() {
        return org;
    }

    public String getYktUserId() {
        return this.yktUserId;
    }
}
