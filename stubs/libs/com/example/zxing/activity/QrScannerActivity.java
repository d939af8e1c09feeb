// Plain stand-in for the local zxing module's scanner screen (not in the tree), a camera device: the
// code is typed in and returned as a scan result (result code 161, extra "qr_scan_result").
package com.example.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class QrScannerActivity extends Activity {
    public static final int RESULT_SCAN_OK = 161;
    public static final String EXTRA_RESULT = "qr_scan_result";

    public static void openQrScannerActivity(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, QrScannerActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final EditText input = new EditText(this);
        input.setHint("QR code");
        input.setSingleLine(true);
        Button ok = new Button(this);
        ok.setText("OK");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = input.getText().toString().trim();
                if (!TextUtils.isEmpty(code)) {
                    setResult(RESULT_SCAN_OK, new Intent().putExtra(EXTRA_RESULT, code));
                    finish();
                }
            }
        });
        root.addView(input, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(ok, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }
}
