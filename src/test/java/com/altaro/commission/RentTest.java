/*
 * Fills the rent tab's deposit and rent fields, then checks RentResult's five amounts, the toasts
 * for empty fields, and a small deposit.
 */
package com.altaro.commission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.altaro.commission.activity.RentResult;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RentTest extends AppHost {

    private static final int[] VIEWS = {R.id.pool_pish, R.id.ejare, R.id.com, R.id.tax, R.id.sum};

    private static Activity rentTab() {
        Activity main = start().get();
        ((com.google.android.material.bottomnavigation.BottomNavigationView) main.findViewById(R.id.bottom_nav))
                .setSelectedItemId(R.id.rent);
        // Idling the main looper lets the tab switch take effect before any field is looked up.
        pause(0);
        return main;
    }

    @Test
    public void rentTabGroupsBothFieldsAndRentResultShowsTheCommission() {
        Activity main = rentTab();
        assertEquals("100,000,000", type(main, R.id.pool_pish, "100000000"));
        assertEquals("5,000,000", type(main, R.id.ejare, "5000000"));
        // Tax is 9% of the commission and the sum adds the two: 2,000,000 × 0.09 = 180,000, and
        // 2,000,000 + 180,000 = 2,180,000.
        assertShows(RentResult.class, click(main, R.id.RentButton), VIEWS,
                "100,000,000", "5,000,000", "2,000,000", "180,000", "2,180,000");
    }

    @Test
    public void theFirstEmptyFieldIsToldAndNothingOpens() {
        Activity main = rentTab();
        type(main, R.id.ejare, "5000000");
        // The deposit is checked first, so only the first empty field is named, and click finds no
        // started screen.
        assertNull(click(main, R.id.RentButton));
        assertEquals("لطفا پول پیش را وارد کنید", ShadowToast.getTextOfLatestToast());
        type(main, R.id.pool_pish, "100000000");
        type(main, R.id.ejare, "");
        assertNull(click(main, R.id.RentButton));
        assertEquals("لطفا مبلغ اجاره را وارد کنید", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDepositBelowAWholeMillionIsDropped() {
        Activity main = rentTab();
        type(main, R.id.pool_pish, "1500000");
        type(main, R.id.ejare, "0");
        // The same tax rule holds at small amounts: 7,500 × 0.09 = 675, and 7,500 + 675 = 8,175.
        assertShows(RentResult.class, click(main, R.id.RentButton), VIEWS,
                "1,500,000", "0", "7,500", "675", "8,175");
    }
}
