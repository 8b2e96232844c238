/*
 * Shows the splash layout for three seconds, then starts MainActivity and finishes itself. The
 * timer is created and started in onCreate and cancelled in onDestroy; its ticks do nothing.
 */
package com.evvotec.cpuscheduling.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;

import com.evvotec.cpuscheduling.R;
import com.evvotec.cpuscheduling.main.MainActivity;

public class SplashActivity extends AppCompatActivity {

    private CountDownTimer countDownTimer;

    private void initializeCountdownTimer() {
        // Runs 3000 ms in total with a tick every 1000 ms. Only onFinish acts.
        this.countDownTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // no op
            }

            @Override
            public void onFinish() {
                // openMain runs before finish, so MainActivity has already been started when this
                // screen closes and is not on the back stack beneath it.
                openMain();
                finish();
            }
        };
        countDownTimer.start();
    }

    private void openMain() {
        Intent mainActivityIntent = new Intent(this, MainActivity.class);
        startActivity(mainActivityIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        initializeCountdownTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash left or recreated before the 3 s pass opens nothing itself.
        countDownTimer.cancel();
    }
}
