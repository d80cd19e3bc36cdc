// Stand-in for the ZXing Barcode Scanner's CaptureActivity (not served; a camera device): there is no camera here, so the screen says so and goes back.
package com.pelleRio.zxing.client.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("无法打开相机");
        setContentView(text);
    }
}
