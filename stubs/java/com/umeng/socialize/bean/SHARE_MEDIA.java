/*
 * Stand-in for Umeng share (com.umeng.umsdk:share-core), which no registry serves.
 * Written for this project from its callers: the share targets the code names, each with the
 * Android package of the app that receives it.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ("com.tencent.mobileqq"),
    QZONE("com.tencent.mobileqq"),
    WEIXIN("com.tencent.mm"),
    WEIXIN_CIRCLE("com.tencent.mm");

    private final String clientPackage;

    SHARE_MEDIA(String clientPackage) {
        this.clientPackage = clientPackage;
    }

    /** Package of the app that takes shares for this target. */
    public String getClientPackage() {
        return clientPackage;
    }
}
