/*
 * Shows the activity_howto layout under a toolbar with no title. The toolbar's up arrow acts as
 * the back button, and ViewPump wraps the base context before the activity uses it.
 */
package com.altaro.commission.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.altaro.commission.R;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * Tells how to use the sale and rent tabs; the text is in activity_howto.
 */
public class Howto extends AppCompatActivity {

    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_howto);

        mToolbar = findViewById(R.id.m_toolbar);
        setSupportActionBar(mToolbar);
        // These calls rely on setSupportActionBar just above; before it, getSupportActionBar could
        // return null.
        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
