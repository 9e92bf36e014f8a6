// Stand-in for the secure SDK's SafeAppCompatActivity: an AppCompatActivity whose intent extras
// are read without letting a malformed parcel crash the screen.
package com.hihonor.secure.android.common.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class SafeAppCompatActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            try {
                intent.getExtras();
            } catch (RuntimeException e) {
                setIntent(new Intent(intent.getAction()));
            }
        }
        super.onCreate(savedInstanceState);
    }
}
