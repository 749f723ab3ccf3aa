/*
 * Shows a sale price field that regroups digits as the user types. On a button press it either
 * shows a toast when the field is empty or opens SaleResult with the entered text.
 */
package com.altaro.commission.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.altaro.commission.R;
import com.altaro.commission.activity.SaleResult;
import com.altaro.commission.tools.NumberFormatter;

public class Fragment1 extends Fragment {

    EditText price;
    Button calculateButton;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fragment_1, container, false);

        price = view.findViewById(R.id.price);
        // The watcher rewrites the text after each edit, so the value read below holds grouped
        // digits such as 1,500,000 rather than the raw keystrokes.
        price.addTextChangedListener(NumberFormatter.addComma(price));

        calculateButton = view.findViewById(R.id.FeedbackButton);

        calculateButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                String SalePrice = price.getText().toString();

                // Only the empty string is rejected; a field with any text is passed on without
                // further checks.
                if (SalePrice.equals("")) {
                    Toast.makeText(getActivity(), "لطفا قیمت ملک را وارد کنید", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(getActivity(), SaleResult.class);
                    // The extra carries the displayed text with its separators, for example
                    // "1,500,000", not a number.
                    intent.putExtra("price", SalePrice);
                    startActivity(intent);
                }
            }
        });
        return view;
    }
}
