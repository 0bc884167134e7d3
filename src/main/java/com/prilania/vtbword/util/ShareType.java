package com.prilania.vtbword.util;

/**
 * The apps a file can be shared to, with their package names.
 */
public enum ShareType {
    SHARE_QQ("com.tencent.mobileqq", "QQ"),
    SHARE_WECHAT("com.tencent.mm", "微信");

    public final String packageName;
    public final String appName;

    ShareType(String packageName, String appName) {
        this.packageName = packageName;
        this.appName = appName;
    }
}
