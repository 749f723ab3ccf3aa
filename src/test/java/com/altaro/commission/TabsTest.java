/*
 * Checks that the bottom navigation puts Fragment1 for buy and Fragment2 for rent into the
 * fragment holder.
 */
package com.altaro.commission;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.altaro.commission.fragments.Fragment1;
import com.altaro.commission.fragments.Fragment2;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;

public class TabsTest extends AppHost {

    @Test
    public void bottomNavigationSwapsTheFragments() {
        FragmentActivity main = start().get();
        // The buy tab's Fragment1 is what Main shows first.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frg_holder) instanceof Fragment1);
        BottomNavigationView nav = main.findViewById(R.id.bottom_nav);
        nav.setSelectedItemId(R.id.rent);
        // Idling the main looper lets the pending fragment swap run before the holder is read.
        pause(0);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frg_holder) instanceof Fragment2);
        nav.setSelectedItemId(R.id.buy);
        pause(0);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frg_holder) instanceof Fragment1);
    }
}
