/*
 * Opens About and Howto from Main's options menu, checks what each one shows, and checks that the
 * toolbar's up arrow finishes it.
 */
package com.altaro.commission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.method.LinkMovementMethod;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altaro.commission.activity.About;
import com.altaro.commission.activity.Howto;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MenuTest extends AppHost {

    /**
     * Each call launches the app anew; with the empty view list, assertShows checks only the
     * started screen's class.
     */
    private static <T extends Activity> T open(int item, Class<T> screen) {
        Activity main = start().get();
        shadowOf(main).clickMenuItem(item);
        return assertShows(screen, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), new int[0]);
    }

    @Test
    public void aboutOpensWithItsClickableLinkAndGoesBack() {
        About about = open(R.id.about, About.class);
        TextView link = about.findViewById(R.id.link);
        // The link reacts to taps only with LinkMovementMethod set, and its first URL span must
        // hold the expected address.
        assertTrue(link.getMovementMethod() instanceof LinkMovementMethod);
        assertEquals("https://www.realty-calc.example", link.getUrls()[0].getURL());
        about.onSupportNavigateUp();
        assertTrue(about.isFinishing());
    }

    @Test
    public void howtoOpensWithItsTextAndGoesBack() {
        Howto howto = open(R.id.howto, Howto.class);
        // Reads the second child of the layout root as the how-to text, so changing the layout's
        // child order breaks this check.
        ViewGroup screen = (ViewGroup) ((ViewGroup) howto.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(((TextView) screen.getChildAt(1)).getText().toString().contains("رهن و اجاره"));
        howto.onSupportNavigateUp();
        assertTrue(howto.isFinishing());
    }
}
