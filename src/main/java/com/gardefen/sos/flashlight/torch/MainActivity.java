/*
 * Runs a full-screen flashlight screen with a power button, an SOS button, a banner ad and an
 * interstitial ad. Both buttons go through setTorchOff, which drives the light with CameraManager
 * on API 23 and up, or with the older Camera API below that. The SOS button starts a background
 * thread that blinks the light through runOnUiThread until stopSos clears the shared sosRunning
 * flag. The flags torchOff and sosIdle keep the two buttons consistent, and a Home key event or
 * the home-key system broadcast ends the process.
 */
package com.gardefen.sos.flashlight.torch;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.FeatureInfo;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity
        extends AppCompatActivity {
    private AdView bannerAd;
    private Camera camera = null;
    private CameraManager cameraManager;
    private LinearLayout backgroundView;
    private InterstitialAd interstitialAd;
    private Boolean torchDefault = true;
    private ImageButton powerButton;
    private ImageButton sosButton;
    /**
     * True while the SOS button has no loop of its own running; the SOS click handler reads it to
     * choose between starting and stopping.
     */
    private Boolean sosIdle = true;
    /**
     * True means the next power press turns the light on; both click handlers update it along with
     * the power button image.
     */
    private Boolean torchOff = true;
    /**
     * An instance field set to true, so it is true in every onCreate and the light is switched on
     * each time the activity is created.
     */
    private Boolean firstLaunch = true;
    /**
     * Null until startSos or stopSos first assigns it; the SOS thread reads it only at the top of
     * each cycle.
     */
    private Boolean sosRunning;
    private Boolean sosDefault = true;
    private MediaPlayer clickPlayer = null;
    String tag = "TAG";
    private SoundPool soundPool;
    private int clickSoundId;
    private int pendingCount = 0;
    private BroadcastReceiver receiver;

    /**
     * The background image changes first, so it changes even if the light call below fails.
     */
    private void setTorchOff(boolean off) {
        if (off) {
            backgroundView.setBackgroundResource(R.drawable.bg_piwen_two);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    // Any exception is printed and ignored, so the caller gets no sign that the
                    // light did not change.
                    cameraManager.setTorchMode("0", false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // The null check lets repeated off calls pass without touching a camera that was
                // already released.
                if (camera != null) {
                    camera.stopPreview();
                    camera.release();
                    camera = null;
                }
            }
        } else {
            backgroundView.setBackgroundResource(R.drawable.bg_piwen);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    cameraManager.setTorchMode("0", true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // The light turns on only when the system lists the flash feature; without it,
                // only the background changes.
                FeatureInfo[] features = getPackageManager().getSystemAvailableFeatures();
                for (FeatureInfo feature : features) {
                    if ("android.hardware.camera.flash".equals(feature.name)) {
                        // Reuses an already opened camera so repeated on calls do not open it
                        // again.
                        if (camera == null) {
                            camera = Camera.open();
                        }
                        Camera.Parameters params = camera.getParameters();
                        params.setFlashMode("torch");
                        camera.setParameters(params);
                        camera.startPreview();
                    }
                }
            }
        }
    }

    /**
     * SoundPool.Builder needs API 21, so the lint warning is suppressed here.
     */
    @SuppressLint("NewApi")
    private void loadSound() {
        soundPool = new SoundPool.Builder().build();
        clickSoundId = soundPool.load(this, R.raw.click, 1);
    }

    private void playClick() {
        // Left volume 0.1, right volume 0.5, priority 0, loop 0 plays the sound once, and rate 1
        // is normal speed.
        soundPool.play(clickSoundId, 0.1f, 0.5f, 0, 0, 1);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The Home key ends the process instead of leaving it in the background.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_HOME) {
            finish();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.gc();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public void stopSos() {
        sosRunning = false;
    }

    /**
     * Each cycle waits 500 ms, turns the light on with sos_two and a click, waits 500 ms, then
     * turns it off with sos_one, about one second per cycle. Because the flag is checked only at
     * the top, a stop lets the current cycle finish, and its last posted step turns the light off.
     */
    public void startSos() {
        sosRunning = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (sosRunning) {
                    try {
                        Thread.sleep(500L);
                    } catch (InterruptedException errorA) {
                        errorA.printStackTrace();
                    }
                    // Views and setTorchOff are touched only on the main thread, so the worker
                    // posts each step instead of running it.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setTorchOff(false);
                            sosButton.setBackgroundResource(R.drawable.sos_two);
                            playClick();
                        }
                    });
                    try {
                        Thread.sleep(500L);
                    } catch (InterruptedException errorB) {
                        errorB.printStackTrace();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setTorchOff(true);
                            sosButton.setBackgroundResource(R.drawable.sos_one);
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        // Kill the process when the home key closes the system dialogs
        IntentFilter filter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        receiver = new BroadcastReceiver()
        {
            final String homeKey = "homekey";
            final String reasonKey = "reason";

            @Override
            public void onReceive(Context context, Intent intent) {
                if ("android.intent.action.CLOSE_SYSTEM_DIALOGS".equals(intent.getAction())) {
                    String reason = intent.getStringExtra(reasonKey);
                    // Only the "homekey" reason ends the process; other reasons for closing system
                    // dialogs are ignored.
                    if (reason != null && reason.equals(homeKey)) {
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                }
            }
        };
        registerReceiver(receiver, filter);

        bannerAd = findViewById(R.id.adView);
        bannerAd.loadAd(new AdRequest.Builder().build());

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.show();

        powerButton = findViewById(R.id.btn_1);
        sosButton = findViewById(R.id.btn_2);
        backgroundView = findViewById(R.id.bg_view);
        // "camera" is the value of Context.CAMERA_SERVICE.
        cameraManager = ((CameraManager) getSystemService("camera"));
        try {
            // The returned id list is discarded; only a failure is logged.
            cameraManager.getCameraIdList();
        } catch (CameraAccessException errorCamera) {
            Log.e("error", errorCamera.getMessage());
        }
        // The light starts on, so the power button shows open_two and torchOff is false to match.
        if (firstLaunch) {
            setTorchOff(false);
            powerButton.setBackgroundResource(R.drawable.open_two);
            torchOff = false;
            firstLaunch = false;
        }
        powerButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playClick();
                if (torchOff) {
                    setTorchOff(false);
                    powerButton.setBackgroundResource(R.drawable.open_two);
                    torchOff = false;
                } else {
                    setTorchOff(true);
                    powerButton.setBackgroundResource(R.drawable.open_one);
                    torchOff = true;
                    // Turning the light off also ends any SOS loop; its final cycle still finishes
                    // with the light off.
                    stopSos();
                    sosIdle = true;
                }
            }
        });
        sosButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playClick();
                if (sosIdle) {
                    startSos();
                    // The SOS loop now drives the light. torchOff=false makes the next power press
                    // switch the light off and stop SOS.
                    powerButton.setBackgroundResource(R.drawable.open_two);
                    torchOff = false;
                    sosIdle = false;
                } else {
                    // The light goes off at once, and the loop's remaining posted steps also end
                    // with it off.
                    stopSos();
                    sosIdle = true;
                    setTorchOff(true);
                    powerButton.setBackgroundResource(R.drawable.open_one);
                    torchOff = true;
                }
            }
        });
        // playClick is only reached from the click handlers, which run after onCreate returns, so
        // soundPool is set before any click plays.
        loadSound();
    }

    @Override
    protected void onDestroy() {
        // SOS ends with the light off; the camera, the receiver and the sounds are freed.
        stopSos();
        if (camera != null) {
            camera.release();
            camera = null;
        }
        // Pairs with registerReceiver in onCreate; without it the receiver would stay registered
        // after the activity is destroyed.
        unregisterReceiver(receiver);
        soundPool.release();
        super.onDestroy();
    }
}
