// Plain stand-in for MPAndroidChart (not on Maven Central): the chart description text.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    private String text = "Description Label";

    public Description() {
    }

    public void setText(String text) {
        this.text = text;
    }
}
