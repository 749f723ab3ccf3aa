package com.altaro.commission;

import com.altaro.commission.activity.Main;
import com.altaro.commission.tools.MySharedPref;

import org.junit.Test;

/**
 * The app's start, with Robolectric as the host and the server replacement on this machine:
 * {@code mvn -q test -Dtest=Start}. It launches the app twice from Splash, as a user does, and
 * tells what each launch did. The usual test run leaves it out.
 */
public class Start extends AppHost {

    @Test
    public void app() {
        System.out.println("Server replacement: " + server.url());
        for (int launch = 1; launch <= 2; launch++) {
            String before = new MySharedPref(org.robolectric.RuntimeEnvironment.getApplication()).getAPIKey();
            Main main = start().get();
            String key = new MySharedPref(main).getAPIKey();
            System.out.println("Launch " + launch + ": stored key " + before + " (1: none, so Splash registers;"
                    + " else it logs in), now " + key + ", known to the server: " + (server.device(key) != null) + "; "
                    + main.getLocalClassName() + " shows "
                    + main.getSupportFragmentManager().findFragmentById(R.id.frg_holder).getClass().getSimpleName()
                    + " under the title " + main.getTitle());
        }
    }
}
