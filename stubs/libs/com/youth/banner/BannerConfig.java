// Stand-in for the youth Banner 1.4 constants (not on Maven Central).
package com.youth.banner;

public class BannerConfig {
    public static final int CIRCLE_INDICATOR = 1;
}
