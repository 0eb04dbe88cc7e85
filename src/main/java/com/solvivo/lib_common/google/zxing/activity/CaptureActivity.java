package com.solvivo.lib_common.google.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * The QR scan screen. The camera and decoder are the device's part: the decoded text arrives in
 * the text field, and "OK" hands it back to the caller as the extras' "qr_scan_result".
 */
public class CaptureActivity extends Activity {
    public static final String SCAN_RESULT = "qr_scan_result";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText result = new EditText(this);
        result.setHint(android.R.string.search_go);
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString(SCAN_RESULT, result.getText().toString());
            setResult(RESULT_OK, new Intent().putExtras(bundle));
            finish();
        });
        root.addView(result);
        root.addView(ok);
        setContentView(root);
    }
}
