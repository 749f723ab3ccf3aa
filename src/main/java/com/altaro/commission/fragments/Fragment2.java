/*
 * Collects two amounts, pool_pish and ejare, in fields that regroup digits while typing. On a
 * button press it opens RentResult with both texts once neither is empty.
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
import com.altaro.commission.activity.RentResult;
import com.altaro.commission.tools.NumberFormatter;

public class Fragment2 extends Fragment {

    EditText pool_pish, ejare;
    Button calculateButton;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fragment_2, container, false);

        pool_pish = view.findViewById(R.id.pool_pish);
        // Each field gets its own watcher from addComma, because the watcher is bound to the
        // EditText passed in and rewrites only that one.
        pool_pish.addTextChangedListener(NumberFormatter.addComma(pool_pish));

        ejare = view.findViewById(R.id.ejare);
        ejare.addTextChangedListener(NumberFormatter.addComma(ejare));

        calculateButton = view.findViewById(R.id.RentButton);

        calculateButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                String poolPish = pool_pish.getText().toString();
                String ejareText = ejare.getText().toString();

                // The fields are checked in order, so when both are empty only the pool_pish toast
                // appears; any blank field keeps the next screen from opening.
                if (poolPish.equals("")) {
                    Toast.makeText(getActivity(), "لطفا پول پیش را وارد کنید", Toast.LENGTH_SHORT).show();
                }
                else if (ejareText.equals("")) {
                    Toast.makeText(getActivity(), "لطفا مبلغ اجاره را وارد کنید", Toast.LENGTH_SHORT).show();
                }
                else {
                    Intent intent = new Intent(getActivity(), RentResult.class);
                    // Both extras hold the grouped text as displayed, for example "20,000,000" and
                    // "5,000,000", so the receiver gets strings rather than numbers.
                    intent.putExtra("pool_pish", poolPish);
                    intent.putExtra("ejare", ejareText);
                    startActivity(intent);
                }
            }
        });
        return view;
    }
}
