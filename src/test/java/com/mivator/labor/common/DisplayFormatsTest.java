package com.mivator.labor.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mivator.labor.R;
import com.mivator.labor.common.utils.FormatUtil;
import com.mivator.labor.standard.project.adapter.StatementsAdapter;
import com.mivator.labor.standard.project.adapter.StatementsDetailAdapter;
import com.mivator.labor.standard.util.IdCardNumberUtil;
import com.velravex.labor.net.bean.PayRollInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * ID-type labels, ID-number masks, money and date formats as the screens show them.
 */
@RunWith(RobolectricTestRunner.class)
public class DisplayFormatsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void idCardTypeCodesBecomeLabelsAndAnythingElseIsOther() {
        assertEquals("居民身份证", FormatUtil.setIdCardTypeString("1"));
        assertEquals("护照", FormatUtil.setIdCardTypeString("8"));
        assertEquals("离休证", FormatUtil.setIdCardTypeString("25"));
        for (String other : Arrays.asList("0", "26", "", null, "x")) {
            assertEquals("其它证件", FormatUtil.setIdCardTypeString(other));
        }
    }

    @Test
    public void idNumbersKeepOnlyTheFirstSixAndLastFour() {
        TextView view = new TextView(app);
        IdCardNumberUtil.setIdCardNumber("11010119900307123X", view);
        assertEquals("110101********123X", view.getText().toString());
        IdCardNumberUtil.setIdCardNumber("110101900307123", view);
        assertEquals("", view.getText().toString());
        IdCardNumberUtil.setIdCardNumber(null, view);
        assertEquals("", view.getText().toString());
    }

    @Test
    public void statementRowsShowTwoDecimalAmountsTheDateAndTheReviewState() throws Exception {
        PayRollInfo info = new PayRollInfo();
        info.setProjectName("North Yard");
        info.setPayAmount(1234.5);
        info.setActualAmount(1000);
        info.setBalanceAmount(234.567);
        long created = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).parse("2020.03.15").getTime();
        info.setCreateDate(created);
        info.setStatus(3);
        List<PayRollInfo> rows = new ArrayList<>();
        rows.add(info);

        StatementsAdapter adapter = new StatementsAdapter(app, rows);
        View row = adapter.getView(0, null, new FrameLayout(app));
        assertEquals("应发金额  ￥1234.50", text(row, R.id.salary_sheet_project_item_totalPayAmount));
        assertEquals("实发金额  ￥1000.00", text(row, R.id.salary_sheet_project_item_finalPayingAmount));
        assertEquals("剩余金额  ￥234.57", text(row, R.id.salary_sheet_project_item_balance));
        assertEquals("2020.03.15", text(row, R.id.salary_sheet_project_item_time));
        assertEquals("总包已复核", text(row, R.id.salary_sheet_project_item_status));

        info.setSaveStatus(1);
        assertEquals("暂存", text(adapter.getView(0, null, new FrameLayout(app)), R.id.salary_sheet_project_item_status));
    }

    @Test
    public void signedWorkersAreMarkedReadably() {
        PayRollInfo info = new PayRollInfo();
        info.setIsSign("1");
        List<PayRollInfo> rows = new ArrayList<>();
        rows.add(info);
        TextView signature = (TextView) new StatementsDetailAdapter(app, 3, rows)
                .getView(0, null, new FrameLayout(app)).findViewById(R.id.worker_signature);
        assertEquals("已签字", signature.getText().toString());
        Drawable background = signature.getBackground();
        int textColor = signature.getCurrentTextColor();
        if (background instanceof ColorDrawable) {
            assertNotEquals(textColor, ((ColorDrawable) background).getColor());
        }
        assertEquals(ContextCompat.getColor(app, R.color.blue), textColor);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
