/*
 * Types prices into the buy tab and checks SaleResult's price, commission, tax and sum, along with
 * the empty-price toast, several price tiers and the Persian locale.
 */
package com.altaro.commission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.altaro.commission.activity.SaleResult;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

public class SaleTest extends AppHost {

    private static final int[] VIEWS = {R.id.price, R.id.com, R.id.tax, R.id.sum};

    @Test
    public void buyTabGroupsThePriceAndSaleResultShowsTheCommission() {
        Activity main = start().get();
        assertEquals("200,000,000", type(main, R.id.price, "200000000"));
        // Tax is 9% of the commission: 1,000,000 × 0.09 = 90,000, and 1,000,000 + 90,000 =
        // 1,090,000.
        assertShows(SaleResult.class, click(main, R.id.FeedbackButton), VIEWS,
                "200,000,000", "1,000,000", "90,000", "1,090,000");
    }

    @Test
    public void anEmptyPriceShowsTheToastAndOpensNothing() {
        Activity main = start().get();
        assertNull(click(main, R.id.FeedbackButton));
        assertEquals("لطفا قیمت ملک را وارد کنید", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void commissionTiers() {
        Activity main = start().get();
        type(main, R.id.price, "500000000");
        // Commission grows with price but not in proportion: 500,000,000 gives 2,500,000, while
        // 900,000,000 gives 3,500,000 rather than 4,500,000.
        assertShows(SaleResult.class, click(main, R.id.FeedbackButton), VIEWS,
                "500,000,000", "2,500,000", "225,000", "2,725,000");
        type(main, R.id.price, "900000000");
        assertShows(SaleResult.class, click(main, R.id.FeedbackButton), VIEWS,
                "900,000,000", "3,500,000", "315,000", "3,815,000");
        type(main, R.id.price, "0");
        // A zero price still opens the result screen, with every amount zero.
        assertShows(SaleResult.class, click(main, R.id.FeedbackButton), VIEWS,
                "0", "0", "0", "0");
    }

    @Test
    @Config(qualifiers = "fa")
    public void persianGroupingIsStrippedBeforeTheSum() {
        Activity main = start().get();
        // Under the fa qualifier, grouping uses Persian digits and separators. The amounts must
        // match the first test, so the separators are removed before parsing.
        assertEquals("۲۰۰٬۰۰۰٬۰۰۰", type(main, R.id.price, "200000000"));
        assertShows(SaleResult.class, click(main, R.id.FeedbackButton), VIEWS,
                "۲۰۰٬۰۰۰٬۰۰۰", "۱٬۰۰۰٬۰۰۰", "۹۰٬۰۰۰", "۱٬۰۹۰٬۰۰۰");
    }
}
