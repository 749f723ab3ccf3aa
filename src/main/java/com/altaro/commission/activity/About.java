/*
 * Shows a static about screen. onCreate sets up a toolbar with an up arrow and no title, then
 * fills a text view with one clickable HTML link that opens through LinkMovementMethod. The up
 * arrow acts as back, and ViewPump wraps the base context before any view is inflated.
 */
package com.altaro.commission.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.altaro.commission.R;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class About extends AppCompatActivity {

    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        mToolbar = findViewById(R.id.m_toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        TextView link = findViewById(R.id.link);
        link.setClickable(true);
        // Without LinkMovementMethod the anchor would render as styled text, but taps on it would
        // not open anything.
        link.setMovementMethod(LinkMovementMethod.getInstance());
        link.setText(Html.fromHtml("<a href='https://www.realty-calc.example'> www.RealtyCalc.example </a>"));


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
