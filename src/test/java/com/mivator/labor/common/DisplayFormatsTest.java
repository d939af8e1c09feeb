/*
 * Checks how ID-type codes become display labels and how an ID number is masked into a TextView,
 * under Robolectric so a real TextView can be built.
 */
package com.mivator.labor.common;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import com.mivator.labor.common.utils.FormatUtil;
import com.mivator.labor.standard.util.IdCardNumberUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * ID-type labels and ID-number masks as the screens show them.
 */
@RunWith(RobolectricTestRunner.class)
public class DisplayFormatsTest {
    /**
     * Robolectric's application, used only as the context for the TextView the mask is written
     * into.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void idCardTypeCodesBecomeLabelsAndAnythingElseIsOther() {
        assertEquals("居民身份证", FormatUtil.setIdCardTypeString("1"));
        assertEquals("离休证", FormatUtil.setIdCardTypeString("25"));
        // Zero, a code past 25, null and a non-number all fall back to the same label.
        for (String other : Arrays.asList("0", "26", null, "x")) {
            assertEquals("其它证件", FormatUtil.setIdCardTypeString(other));
        }
    }

    @Test
    public void idNumbersKeepOnlyTheFirstSixAndLastFour() {
        TextView view = new TextView(app);
        IdCardNumberUtil.setIdCardNumber("11010119900307123X", view);
        assertEquals("110101********123X", view.getText().toString());
        // A 15-digit number is not masked: the view is left empty, as it is for null below.
        IdCardNumberUtil.setIdCardNumber("110101900307123", view);
        assertEquals("", view.getText().toString());
        IdCardNumberUtil.setIdCardNumber(null, view);
        assertEquals("", view.getText().toString());
    }

}
