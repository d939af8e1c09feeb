// Plain stand-in for MPAndroidChart (not on Maven Central): animation easing options.
package com.github.mikephil.charting.animation;

public class Easing {
    public enum EasingOption { EaseInOutQuad }
}
