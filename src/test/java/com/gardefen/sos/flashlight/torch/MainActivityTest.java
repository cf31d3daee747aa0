/*
 * Drives MainActivity under Robolectric and checks its torch, click sound, button backgrounds,
 * window flags, home-key handling, pre-API-23 camera path and ads. Every test starts with
 * launch(), which registers camera "0" with the shadow CameraManager and only then builds the
 * activity through setup(). The helpers read shadow state rather than the screen: the torch mode
 * of camera "0", the drawable resource each background was created from, and the SoundPool held in
 * the activity's soundPool field. The SOS checks let real time pass and then idle the main looper,
 * so they depend on wall-clock timing.
 */
package com.gardefen.sos.flashlight.torch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;
import static org.robolectric.util.ReflectionHelpers.setStaticField;

import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final CameraManager cameraManager = RuntimeEnvironment.getApplication().getSystemService(CameraManager.class);
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private View power;
    private View sos;

    private void launch() {
        // Registered before setup() because launching already switches the torch on, as
        // launchShowsFullScreenWithTorchOn checks.
        shadowOf(cameraManager).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        power = activity.findViewById(R.id.btn_1);
        sos = activity.findViewById(R.id.btn_2);
    }

    private static int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private boolean torch() {
        return shadowOf(cameraManager).getTorchMode("0");
    }

    private ShadowSoundPool sound() {
        // Reads the private field by name, so renaming it in MainActivity fails here at run time,
        // not at compile time.
        return shadowOf((SoundPool) getField(activity, "soundPool"));
    }

    /**
     * On means torch lit, bg_view drawn from bg_piwen and power from open_two; off means unlit,
     * bg_piwen_two and open_one.
     */
    private void assertLight(boolean on) {
        assertEquals(on, torch());
        assertEquals(on ? R.drawable.bg_piwen : R.drawable.bg_piwen_two, background(activity.findViewById(R.id.bg_view)));
        assertEquals(on ? R.drawable.open_two : R.drawable.open_one, background(power));
    }

    @Test
    public void launchShowsFullScreenWithTorchOn() {
        launch();
        Window window = activity.getWindow();
        assertNull(activity.getSupportActionBar());
        assertTrue(shadowOf(window).getFlag(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                && shadowOf(window).getFlag(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
        assertLight(true);
    }

    @Test
    public void powerButtonClicksAndToggles() {
        launch();
        // Launch leaves the light on, so the first click turns it off and must also play the click
        // sound.
        power.performClick();
        assertTrue(sound().wasResourcePlayed(R.raw.click));
        assertLight(false);
        power.performClick();
        assertLight(true);
    }

    private void pause(long millis) throws InterruptedException {
        // Lets real time pass, then runs everything queued on the main looper so the activity's
        // posted updates become visible.
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void awaitSos(int resId) throws InterruptedException {
        // Polls at most 60 times at 50 ms, about 3 seconds, before the assert reports the expected
        // id against the actual one.
        for (int i = 0; i < 60 && background(sos) != resId; i++) {
            pause(50);
        }
        assertEquals(resId, background(sos));
    }

    private void assertSosStopped() throws InterruptedException {
        assertLight(false);
        // The first wait lets a step already under way finish; after clearing, any click heard in
        // the second wait would mean blinking went on.
        pause(1100);
        sound().clearPlayed();
        pause(1100);
        assertFalse(sound().wasResourcePlayed(R.raw.click));
        assertFalse(torch());
    }

    @Test
    public void sosBlinksUntilPressedAgainOrPoweredOff() throws InterruptedException {
        launch();
        // Turns the light off first, so SOS starts from dark; the SOS click still sets the power
        // button to open_two.
        power.performClick();
        sos.performClick();
        assertEquals(R.drawable.open_two, background(power));
        Thread.sleep(700);
        assertEquals(R.drawable.sos_one, background(sos));
        // Each sos_two frame must have the torch lit and each sos_one frame must have it dark.
        awaitSos(R.drawable.sos_two);
        assertTrue(torch());
        awaitSos(R.drawable.sos_one);
        assertFalse(torch());
        awaitSos(R.drawable.sos_two);
        // Pressing SOS again stops it; the second round shows that turning power off stops it too.
        sos.performClick();
        assertSosStopped();

        sos.performClick();
        awaitSos(R.drawable.sos_two);
        power.performClick();
        assertSosStopped();
    }

    @Test
    public void homeKeyDownFinishesAndKills() {
        launch();
        // Only ACTION_DOWN of the home key counts; an ACTION_UP must neither finish the activity
        // nor kill the process.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HOME));
        assertFalse(activity.isFinishing() || ShadowProcess.wasKilled(Process.myPid()));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME));
        assertTrue(activity.isFinishing() && ShadowProcess.wasKilled(Process.myPid()));
    }

    private void closeSystemDialogs(String reason) {
        Intent intent = new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        // A null reason sends the intent with no extra; idle() then delivers it to receivers on
        // the main looper.
        activity.getApplication().sendBroadcast(reason == null ? intent : intent.putExtra("reason", reason));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeBroadcastKillsOnlyForHomeKey() {
        launch();
        closeSystemDialogs(null);
        closeSystemDialogs("recentapps");
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        closeSystemDialogs("homekey");
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    private void addFeature(String name) {
        FeatureInfo feature = new FeatureInfo();
        feature.name = name;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addSystemAvailableFeature(feature);
    }

    @Test
    public void cameraTorchBeforeApi23() {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is a static field shared by all tests in the JVM, so the finally block puts the
        // saved value back.
        setStaticField(Build.VERSION.class, "SDK_INT", 22);
        try {
            addFeature("android.hardware.camera");
            launch();
            // With the camera feature but no flash feature, launch opens no Camera.
            assertNull(getField(activity, "camera"));
            addFeature("android.hardware.camera.flash");
            // The first click turns the light off, the second turns it on, which now opens a
            // Camera because flash is present.
            power.performClick();
            power.performClick();
            Camera camera = getField(activity, "camera");
            assertEquals("torch", camera.getParameters().getFlashMode());
            assertTrue(shadowOf(camera).isPreviewing());
            power.performClick();
            assertTrue(!shadowOf(camera).isPreviewing() && shadowOf(camera).isReleased());
            assertNull(getField(activity, "camera"));
            power.performClick();
            camera = getField(activity, "camera");
            // Destroying the activity while lit must release the camera too.
            controller.pause().stop().destroy();
            assertTrue(shadowOf(camera).isReleased());
        } finally {
            setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void adsLoadAndInterstitialShows() {
        launch();
        assertNotNull(((AdView) activity.findViewById(R.id.adView)).getLoadedRequest());
        InterstitialAd interstitial = getField(activity, "interstitialAd");
        assertEquals("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", interstitial.getAdUnitId());
        assertTrue(interstitial.isShown());
    }
}
