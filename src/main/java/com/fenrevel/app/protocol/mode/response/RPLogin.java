/*
 * Holds the logged-in user's profile and token as parsed from the page's data. Only accessToken,
 * userName and realName can be changed after parsing; every other field is read-only.
 */
package com.fenrevel.app.protocol.mode.response;

import com.fenrevel.app.protocol.mode.responseChildMode.Org;
import com.fenrevel.library.bean.Protocol;

/**
 * The logged-in user, as the page hands it over with saveUserInfo.
 */
public class RPLogin extends Protocol {
    private String accessToken;
    private String userName;
    private String realName;
    private String cloudUserId;
    private String avatarImgUrl;
    private String customerServiceChannelId;
    private String yktUserId;
    private String gender;
    private String employeeId;
    /**
     * The getter is isInner(), so bean-style tools name this property "inner", while field-based
     * parsers such as Gson match the JSON key "isInner".
     */
    private boolean isInner;
    private String tel;
    private String email;
    /**
     * Read through isHasPwd(); like the other booleans, it is false when the key is missing.
     */
    private boolean hasPwd;
    private String userType;
    /**
     * A nested Org object parsed from the same data. It is null when the key is absent, so readers
     * of getTopOrg must allow for null.
     */
    private Org topOrg;

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * One of the three setters. Every other value changes only when a new object is parsed.
     */
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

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

    public String getCloudUserId() {
        return cloudUserId;
    }

    public String getAvatarImgUrl() {
        return avatarImgUrl;
    }

    public String getCustomerServiceChannelId() {
        return customerServiceChannelId;
    }

    public String getYktUserId() {
        return yktUserId;
    }

    public String getGender() {
        return gender;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public boolean isInner() {
        return isInner;
    }

    public String getTel() {
        return tel;
    }

    public String getEmail() {
        return email;
    }

    public boolean isHasPwd() {
        return hasPwd;
    }

    public String getUserType() {
        return userType;
    }

    public Org getTopOrg() {
        return topOrg;
    }
}
