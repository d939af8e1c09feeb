// Plain stand-in for Umeng share's platforms (not on Maven Central).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, SMS
}
