/*
 * Hosts the app's two calculator fragments under a bottom navigation bar and may show a
 * server-delivered ad dialog each time it resumes. onCreate loads Fragment1 into frg_holder, and
 * the bar swaps Fragment1 or Fragment2 into the same holder. onResume asks MySharedPref whether an
 * ad is due. If it is, showAd fetches the ad through the Retrofit interface that Splash stored in
 * a static field, so Splash's onCreate must have run first. Tapping the ad's action button makes a
 * second request for the click URL and opens it with ACTION_VIEW, while the toolbar menu opens
 * About or Howto.
 */
package com.altaro.commission.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.altaro.commission.R;
import com.altaro.commission.config.Config;
import com.altaro.commission.fragments.Fragment1;
import com.altaro.commission.fragments.Fragment2;
import com.altaro.commission.model.Ad;
import com.altaro.commission.model.Click;
import com.altaro.commission.tools.AppRater;
import com.altaro.commission.tools.MySharedPref;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.squareup.picasso.Picasso;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Main extends AppCompatActivity {

    BottomNavigationView bottomNav;
    Toolbar mToolbar;


    @Override
    public void onResume() {
        super.onResume();
        MySharedPref mySharedPref = new MySharedPref(Main.this);
        if (mySharedPref.adsTime()) {
            showAd();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        AppRater.app_launched(this);

        mToolbar = findViewById(R.id.m_toolbar);
        setSupportActionBar(mToolbar);


        // The first tab's fragment is committed here because the bar's listener fires on
        // selection, not for the initial state.
        Fragment1 myFragment = new Fragment1();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frg_holder, myFragment);
        fragmentTransaction.commit();


        bottomNav = findViewById(R.id.bottom_nav);
        bottomNav.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        // Returning true marks the item as selected in the bar. Any other item id
                        // returns false and leaves both the selection and the shown fragment
                        // unchanged.
                        switch (item.getItemId()) {
                            case R.id.buy:
                                Fragment1 myFragment = new Fragment1();
                                FragmentManager fragmentManager = getSupportFragmentManager();
                                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                fragmentTransaction.replace(R.id.frg_holder, myFragment);
                                fragmentTransaction.commit();

                                return true;
                            // Replace removes whatever fragment is in frg_holder, so switching
                            // tabs always builds a fresh instance of the chosen fragment.
                            case R.id.rent:
                                Fragment2 myFragment1 = new Fragment2();
                                FragmentManager fragmentManager1 = getSupportFragmentManager();
                                FragmentTransaction fragmentTransaction1 = fragmentManager1.beginTransaction();
                                fragmentTransaction1.replace(R.id.frg_holder, myFragment1);
                                fragmentTransaction1.commit();
                                return true;
                        }
                        return false;
                    }
                }
        );

    }

    /**
     * Reads the stored API key and requests one ad asynchronously. On Android, Retrofit delivers
     * onResponse and onFailure on the main thread, which is why the dialog is built directly
     * inside the callback.
     */
    private void showAd() {
        String APIkey = new MySharedPref(Main.this).getAPIKey();

        Call<Ad> call = Splash.apiInterface.getAd(APIkey);

        call.enqueue(new Callback<Ad>() {
            @Override
            public void onResponse(Call<Ad> call, Response<Ad> response) {

                int ResponseCode = response.code();
                final Ad ad = response.body();

                // A non-200 code or an empty body shows nothing. A network failure is also silent.
                // An ad that arrives after Main has closed is dropped.
                if (ResponseCode == 200 && ad != null && !isFinishing() && !isDestroyed()) {
                    final Dialog dialog = new Dialog(Main.this);
                    // Back presses and outside taps cannot dismiss the dialog; the close button's
                    // listener below is what dismisses it.
                    dialog.setCancelable(false);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_ads);
                    ImageView closeButton = dialog.findViewById(R.id.close_button);
                    final Button ad_action_button = dialog.findViewById(R.id.ads_action_button);
                    final TextView timer = dialog.findViewById(R.id.timer);

                    TextView ads_title = dialog.findViewById(R.id.ads_title);
                    ads_title.setText(ad.getTitle());

                    TextView ads_body = dialog.findViewById(R.id.ads_body);
                    ads_body.setText(ad.getBody());


                    ad_action_button.setText(ad.getAction_title());


                    final ImageView ads_img = dialog.findViewById(R.id.ads_img);

                    // Config.getAdURLImg turns the ad's pic field into the address that Picasso
                    // loads. The same default drawable covers both the loading state and a load
                    // failure.
                    final String imgUrl = Config.getAdURLImg(ad.getPic());

                    Picasso.get()
                            .load(imgUrl)
                            .placeholder(R.drawable.img_default_ads)
                            .error(R.drawable.img_default_ads)
                            .into(ads_img);


                    closeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });

                    ad_action_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The key read when showAd started is captured here and sent with the
                            // ad's id, so a key saved later does not change this request.
                            Call<Click> clickCall = Splash.apiInterface.getClickedURL(APIkey,ad.getId());

                            clickCall.enqueue(new Callback<Click>() {
                                @Override
                                public void onResponse(Call<Click> call, Response<Click> response) {
                                    int Responsecode = response.code();
                                    Click click = response.body();

                                    // A non-200 code, an empty body or a URL that no app opens shows
                                    // an error toast instead of opening anything.
                                    if (Responsecode == 200 && click != null) {
                                        Uri uri = Uri.parse(click.getUrl());
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        try {
                                            startActivity(intent);
                                        } catch (ActivityNotFoundException e) {
                                            Toast.makeText(getBaseContext(), "خطا در دریافت آدرس تبلیغات", Toast.LENGTH_SHORT).show();
                                        }

                                    } else {
                                        Toast.makeText(getBaseContext(), "خطا در دریافت آدرس تبلیغات", Toast.LENGTH_SHORT).show();
                                    }

                                }

                                @Override
                                public void onFailure(Call<Click> call, Throwable t) {
                                    // A transport failure on the click request shows a different
                                    // toast text from the one used for response errors.
                                    Toast.makeText(getBaseContext(), "خطا در ارتباط با سرور", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    });


                    // Counts down 10 seconds in 1-second ticks, and onTick shows whole seconds by
                    // integer division, so 9,990 ms left displays 9. When the countdown ends,
                    // onFinish hides the number and shows the close button.
                    new CountDownTimer(10000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            timer.setText("" + millisUntilFinished / 1000);
                        }

                        @Override
                        public void onFinish() {
                            timer.setVisibility(View.GONE);
                            closeButton.setVisibility(View.VISIBLE);
                        }
                    }.start();

                    // A transparent window background lets the dialog_ads layout's own shape show
                    // instead of the default dialog frame.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.show();
                }


            }

            @Override
            public void onFailure(Call<Ad> call, Throwable t) {
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only the about and howto items start an activity. Every item, including these two, still
        // goes to the superclass, and its result is returned.
        if (id == R.id.about) {
            startActivity(new Intent(Main.this, About.class));
        } else if (id == R.id.howto) {
            startActivity(new Intent(Main.this, Howto.class));
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

}
