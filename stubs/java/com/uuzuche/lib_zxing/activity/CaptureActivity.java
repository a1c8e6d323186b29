// Stand-in for the zxing-library scanner com.uuzuche.lib_zxing.activity.CaptureActivity (camera device, not served).
// There is no camera: the scanned text is what the run hands in, as the intent extra "stub.scan.text"
// or the system property of the same name. It is returned the library's way ("result_type" 1 with
// "result_string"); with no text, "result_type" 2 (decoding failed) is returned.
package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {
    public static final String STUB_SCAN_TEXT = "stub.scan.text";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = getIntent().getStringExtra(STUB_SCAN_TEXT);
        if (text == null) text = System.getProperty(STUB_SCAN_TEXT);
        Bundle bundle = new Bundle();
        if (text != null && !text.isEmpty()) {
            bundle.putInt("result_type", 1);
            bundle.putString("result_string", text);
        } else {
            bundle.putInt("result_type", 2);
            bundle.putString("result_string", "");
        }
        Intent result = new Intent();
        result.putExtras(bundle);
        setResult(RESULT_OK, result);
        finish();
    }
}
