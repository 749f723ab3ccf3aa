/*
 * Computes and shows the commission and tax on a sale price passed as the "price" intent extra,
 * using a two-tier rate split at 500,000,000. Opening this screen also increments the ads count in
 * MySharedPref, as RentResult does.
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

public class SaleResult extends AppCompatActivity {

    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_resault);

        new MySharedPref(SaleResult.this).increaseAdsCount();

        mToolbar = findViewById(R.id.m_toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle extras = getIntent().getExtras();
        String mPrice = extras.getString("price");

        String price_no_comma = NumberFormatter.textWithoutComma(mPrice);

        // The extra must be present and, once its commas are stripped, must parse as a long.
        long mainPrice = Long.parseLong(price_no_comma);
        long price = 0;
        long tax = 0;
        long sum = 0;

        // Up to 500,000,000 the commission is 0.5% of whole hundreds. For example, 200,000,000
        // gives 2,000,000 × 0.5 = 1,000,000, tax 10,000 × 9 = 90,000, and a sum of 1,090,000.
        if (mainPrice > 0 && mainPrice <= 500000000) {
            price = (int) ((mainPrice / 100) * 0.5);
            tax = (price / 100) * 9;
            sum = price + tax;
        } else if (mainPrice <= 500000000) {
            price = 0;
            tax = 0;
            sum = 0;

        } else if (mainPrice > 500000000) {
            // Above the split, the first 500,000,000 adds a fixed 2,500,000, the same as the lower
            // tier at its top, plus 0.25% of the excess. For example, 700,000,000 gives 2,500,000
            // + 2,000,000 × 0.25 = 3,000,000, tax 270,000, and a sum of 3,270,000.
            price = (int) (5000000 * 0.5) + (long) (((mainPrice - 500000000) / 100) * 0.25);
            tax = (price / 100) * 9;
            sum = price + tax;
        }

        DecimalFormat decimalFormat = new DecimalFormat("#,###,###");

        // The entered price is shown back reformatted, so its comma grouping follows this pattern
        // rather than the text as typed.
        String form_price = decimalFormat.format(mainPrice);
        String form_final_price = decimalFormat.format(price);
        String form_final_tax = decimalFormat.format(tax);
        String form_final_sum = decimalFormat.format(sum);

        TextView txt_price = findViewById(R.id.price);
        TextView txt_com = findViewById(R.id.com);
        TextView txt_tax = findViewById(R.id.tax);
        TextView txt_final_sum = findViewById(R.id.sum);

        txt_price.setText(form_price);
        txt_com.setText(form_final_price);
        txt_tax.setText(form_final_tax);
        txt_final_sum.setText(form_final_sum);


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
