// Plain stand-in for MPAndroidChart (not on Maven Central): a highlighted value (only used as a type here).
package com.github.mikephil.charting.highlight;

public class Highlight {
}
