/*
 * Signs a driver in on the phone alone, with no server call. A non-blank id is trimmed and saved
 * through SessionManager together with the trimmed name and a null third value. Then MainActivity
 * starts, and this screen finishes so that Back does not return to it.
 */
package com.alrelia.root.a5aab;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alrelia.root.a5aab.Session.SessionManager;

public class LoginActivity extends Activity {

    EditText driverId, driverName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        driverId = findViewById(R.id.driver_id);
        driverName = findViewById(R.id.driver_name);
        findViewById(R.id.sign_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String id = driverId.getText().toString().trim();
                // An id of only spaces trims to empty and gets a toast instead; nothing is saved
                // and no activity starts.
                if (id.isEmpty()) {
                    Toast.makeText(LoginActivity.this, "Enter Your Driver Id", Toast.LENGTH_SHORT).show();
                    return;
                }
                new SessionManager(LoginActivity.this).usersession(id, driverName.getText().toString().trim(), null);
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                finish();
            }
        });
    }
}
