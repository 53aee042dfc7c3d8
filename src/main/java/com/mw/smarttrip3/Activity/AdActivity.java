/*
 * Displays the activity_ad layout when created; it adds no state or behavior beyond what
 * AppCompatActivity provides.
 */
package com.mw.smarttrip3.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.mw.smarttrip3.R;

public class AdActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);
    }
}
