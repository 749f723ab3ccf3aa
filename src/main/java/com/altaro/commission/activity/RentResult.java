/*
 * Computes and shows the commission on a rental from two amounts passed as intent extras,
 * "pool_pish" and "ejare", each as text that may carry thousands commas. Opening this screen also
 * increments the ads count in MySharedPref, which Main's onResume checks through the same helper
 * class.
 */
package com.altaro.commission.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.altaro.commission.R;
import com.altaro.commission.tools.MySharedPref;
import com.altaro.commission.tools.NumberFormatter;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.DecimalFormat;

public class RentResult extends AppCompatActivity {

    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rent_resault);

        new MySharedPref(RentResult.this).increaseAdsCount();

        mToolbar = findViewById(R.id.m_toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle extras = getIntent().getExtras();
        String mPool_pish = extras.getString("pool_pish");
        String mEjare = extras.getString("ejare");

        String pool_pish_no_comma = NumberFormatter.textWithoutComma(mPool_pish);
        String ejare_no_comma = NumberFormatter.textWithoutComma(mEjare);

        // Each extra must be present and, once NumberFormatter.textWithoutComma has run, must
        // parse as a long.
        long pool_pish = Long.parseLong(pool_pish_no_comma);
        long ejare = Long.parseLong(ejare_no_comma);

        // Each whole million of pool_pish adds 30,000 to the monthly figure, and integer division
        // drops any remainder below a million. For example, 100,000,000 and 5,000,000 give 100 ×
        // 30,000 + 5,000,000 = 8,000,000.
        long monthly_rent_2_percent = (pool_pish / 1000000 * 30000 + ejare);
        // Integer steps divide before they multiply, so fractions are truncated. Tracing the
        // example: 8,000,000 / 100 × 25 = 2,000,000 commission, tax is 20,000 × 9 = 180,000, and
        // the sum is 2,180,000.
        long price = monthly_rent_2_percent / 100 * 25;
        long tax = (price / 100) * 9;
        long sum = price + tax;

        // The pattern groups digits by threes, so 2180000 becomes "2,180,000"; the separator
        // symbol follows the default locale.
        DecimalFormat decimalFormat = new DecimalFormat("#,###,###");

        String form_pool_pish = decimalFormat.format(pool_pish);
        String form_ejare = decimalFormat.format(ejare);
        String form_price = decimalFormat.format(price);
        String form_tax = decimalFormat.format(tax);
        String form_sum = decimalFormat.format(sum);

        TextView txt_pool_pish = findViewById(R.id.pool_pish);
        TextView txt_ejare = findViewById(R.id.ejare);
        TextView txt_price = findViewById(R.id.com);
        TextView txt_tax = findViewById(R.id.tax);
        TextView txt_final_sum = findViewById(R.id.sum);

        txt_pool_pish.setText(form_pool_pish);
        txt_ejare.setText(form_ejare);
        txt_price.setText(form_price);
        txt_tax.setText(form_tax);
        txt_final_sum.setText(form_sum);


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
