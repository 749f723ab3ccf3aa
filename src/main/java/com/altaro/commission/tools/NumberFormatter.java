/*
 * Reformats an EditText as the user types: it strips grouping separators from the text and writes
 * the number back with thousands grouping, so for example 1234567 becomes 1,234,567.
 */
package com.altaro.commission.tools;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class NumberFormatter {

    public static TextWatcher addComma(EditText e) {
        TextWatcher tw = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The watcher is detached during the rewrite because setText would otherwise fire
                // afterTextChanged again and loop; it is re-attached at the end.
                e.removeTextChangedListener(this);
                String text = e.getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    String plain = textWithoutComma(text);
                    BigDecimal bd = new BigDecimal(plain);
                    // The "#,###" pattern has no fraction digits, so 12.5 shows as 12 under
                    // half-even rounding; the cursor then moves to the end.
                    String result = formatNumber(Double.valueOf(bd.toString()));
                    e.setText(result);
                    e.setSelection(result.length());

                }
                e.addTextChangedListener(this);
            }
        };
        return tw;
    }

    public static String formatNumber(double v) {
        // DecimalFormat uses the default locale's grouping character, which may be ',' or the
        // Arabic '٬', so both are stripped below.
        DecimalFormat df = new DecimalFormat("#,###");
        String f = df.format(v);
        return f;
    }

    //remove , and ٬
    public static String textWithoutComma(String s) {
        String r = s.replaceAll(",", "").replaceAll("٬", "");
        return r;
    }
}
