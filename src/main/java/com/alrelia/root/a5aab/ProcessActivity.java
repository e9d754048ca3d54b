/*
 * Shows the ongoing-work status from the "status" intent extra after a fixed label; a missing
 * extra shows as the text null.
 */
package com.alrelia.root.a5aab;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class ProcessActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_process);
        TextView status = findViewById(R.id.process_status);
        status.setText("Ongoing Work Status: " + getIntent().getStringExtra("status"));
    }
}
