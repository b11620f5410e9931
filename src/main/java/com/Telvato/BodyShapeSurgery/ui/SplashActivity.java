/*
 * Shows a full-screen, centre-cropped splash image, then opens MainActivity after a fixed delay.
 */
package com.Telvato.BodyShapeSurgery.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.Telvato.BodyShapeSurgery.R;

public class SplashActivity extends com.Telvato.BodyShapeSurgery.activity.BaseActivity {

    ImageView splashView;
    boolean ready = true;
    Boolean done = false;
    /**
     * The Handler is bound to the thread that creates the activity, so the delayed launch runs on
     * that same thread. It is held in a field so onDestroy can cancel the pending launch.
     */
    private final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        splashView = new ImageView(this);
        splashView.setImageResource(R.drawable.splash);
        splashView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        setContentView(splashView);

        // open the main screen after three seconds
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                launchMain();
            }
        }, 3000);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // Closing the splash within the three seconds cancels the main screen.
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void launchMain(){
        Intent intentMain = new Intent(this, MainActivity.class);
        startActivity(intentMain);
        // finish() removes the splash from the back stack, so pressing back from the main screen
        // does not return here.
        finish();
    }
}
