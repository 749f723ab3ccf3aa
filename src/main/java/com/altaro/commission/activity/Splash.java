/*
 * Launch screen that creates the shared Retrofit interface, then registers the device or logs in
 * before opening Main. onCreate stores the interface in a static field that Main reads later, and
 * startProcess skips the network when NetworkCheck reports no connection. registerOrLogin
 * registers when the stored key is "1" and saves the key it gets back; otherwise it logs in with
 * the stored key. Every branch, including error codes and failures, ends in
 * startActivityMainDelay, so the app reaches Main whether or not the server answers.
 */
package com.altaro.commission.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.altaro.commission.BuildConfig;
import com.altaro.commission.R;
import com.altaro.commission.connection.API;
import com.altaro.commission.connection.ApiInterface;
import com.altaro.commission.model.Login;
import com.altaro.commission.model.Register;
import com.altaro.commission.tools.MySharedPref;
import com.altaro.commission.tools.NetworkCheck;
import com.altaro.commission.tools.Tools;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Splash extends AppCompatActivity {

    /**
     * Static so that Main can reach it after this activity finishes; it stays null until onCreate
     * here runs.
     */
    public static ApiInterface apiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Assigned before startProcess so the register or login call has an interface to use.
        apiInterface = API.getAPI().create(ApiInterface.class);

        startProcess();
    }

    private void startProcess() {
        if (!NetworkCheck.isConnect(Splash.this)) {
            startActivityMainDelay();
        } else {
            registerOrLogin();
        }
    }

    private void registerOrLogin()
    {
        final MySharedPref sharedPref = new MySharedPref(Splash.this);
        String APIKey = sharedPref.getAPIKey();
        // Sent as the app version.
        final int AndroidVersion = BuildConfig.VERSION_CODE;
        final String AndroidOS = Build.VERSION.RELEASE;

        // A key of "1" selects the register path, which is the only path that sends brand and
        // model. Login sends the stored key instead.
        if (APIKey.equals("1")) {
            final String brand = Tools.getDeviceManufacturer();
            final String model = Tools.getDeviceModel();

            Call<Register> call1 = apiInterface.Register(
                    AndroidVersion,
                    brand,
                    model,
                    AndroidOS);

            call1.enqueue(new Callback<Register>() {
                @Override
                public void onResponse(Call<Register> call, Response<Register> response) {
                    int ResponseCode = response.code();
                    final Register register = response.body();

                    if (ResponseCode == 200 && register != null) {
                        // Only a 200 reply with a body replaces the stored key. Otherwise the key
                        // stays "1", so the next launch with a connection tries to register again.
                        sharedPref.saveAPIKey(register.getAPIkey());
                        startActivityMainDelay();
                    } else {
                        startActivityMainDelay();
                    }
                }

                @Override
                public void onFailure(Call<Register> call, Throwable t) {
                    Log.e("Err", "data:" + t);
                    startActivityMainDelay();
                }
            });

        } else {
            Call<Login> call2 = apiInterface.Login(
                    APIKey,
                    AndroidVersion,
                    AndroidOS);

            call2.enqueue(new Callback<Login>() {
                @Override
                public void onResponse(Call<Login> call, Response<Login> response) {
                    int ResponseCode = response.code();
                    final Login login = response.body();

                    // Both outcomes open Main; the Login body is read only to choose between the
                    // two branches.
                    if (ResponseCode == 200 && login != null) {
                        startActivityMainDelay();
                    } else {
                        startActivityMainDelay();
                    }
                }

                @Override
                public void onFailure(Call<Login> call, Throwable t) {
                    startActivityMainDelay();

                }
            });
        }
    }

    /**
     * Waits one second on a java.util.Timer before starting Main, then finishes this activity so
     * that pressing back in Main does not return here.
     */
    private void startActivityMainDelay() {
        final Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Intent intent = new Intent(Splash.this, Main.class);
                startActivity(intent);
                finish();
                // The timer's thread ends with its single task.
                timer.cancel();
            }
        };

        timer.schedule(task, 1000);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

}
