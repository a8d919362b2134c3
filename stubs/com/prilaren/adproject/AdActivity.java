// Stand-in for the ad library's full-screen self ad: a placeholder page.
package com.prilaren.adproject;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class AdActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText("Ad placeholder");
        setContentView(textView);
    }
}
