/*
 * The class sets the server property once, before the application is created, and restores it
 * afterwards. start() drives the chain of activities: it builds the launcher found by launcher(),
 * then repeatedly settles the looper, records and draws the current screen through show(), and
 * collects the intents that screen started into a first-in, first-out queue. Each test uses the
 * activities start() returns and then goes on by hand.
 */
package com.rendalia.camera.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rendalia.camera.R;
import com.rendalia.camera.ServerOverride;
import com.rendalia.camera.activity.filterable.CameraActivity;
import com.rendalia.camera.widgets.MainTabLayout;
import com.rendalia.standin.ConfigHandlers;
import com.rendalia.standin.ShopHandlers;
import com.rendalia.standin.StandInServer;
import com.rendalia.standin.StoreHandlers;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start under Robolectric (README: mvn -B -q test -Dtest=StartApp): starts the
 * manifest's MAIN/LAUNCHER activity with the stand-in server running and the server setting
 * pointing at it, follows the activities it starts, and for each screen prints its activity and
 * visible texts and writes a PNG to target/screens/ (the window has the drawing's size). Once with
 * the camera allowed (the camera screen, then its print tab and My Orders) and once without (the
 * prompt, whose button asks again).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1080dp-h1920dp")
public class StartApp {

    /** The server setting as the class found it (the build's loopback default), put back after. */
    private static String setting;

    /**
     * Both tests share this server. startServer creates it and stopServer stops it, and
     * cameraAllowed reads its data directory at the end.
     */
    private static StandInServer server;

    /** Started once for the class, so the setting is in place before the app is created. */
    @BeforeClass
    public static void startServer() throws Exception {
        // The old value is saved before being overridden. A null means the property was unset, so
        // stopServer clears it instead of setting it, because System.setProperty rejects null.
        setting = System.getProperty(ServerOverride.PROPERTY);
        server = new StandInServer(Files.createTempDirectory("standin").toFile());
        ConfigHandlers.register(server);
        ShopHandlers.register(server);
        StoreHandlers.register(server);
        // The value start() returns becomes the server setting for the rest of the class.
        System.setProperty(ServerOverride.PROPERTY, server.start());
    }

    @AfterClass
    public static void stopServer() {
        // Restores the JVM property as it was found, so later test classes see the original
        // setting.
        if (setting == null) System.clearProperty(ServerOverride.PROPERTY); else System.setProperty(ServerOverride.PROPERTY, setting);
        server.stop();
    }

    /** The launcher activity as Android finds it: the manifest's MAIN/LAUNCHER entry. */
    private static Class<? extends Activity> launcher() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        // Takes the first match. If the manifest declares no launcher activity in this package,
        // get(0) throws IndexOutOfBoundsException.
        return Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
    }

    /**
     * Runs 15 rounds of idling the main looper followed by a 20 ms sleep, about 300 ms in all.
     * Work that finishes on other threads during a sleep has its posted callbacks run in a later
     * round.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    private static void texts(View view, List<String> out) {
        // Skips hidden views together with their whole subtrees, and skips TextViews with empty
        // text. The result lists the visible texts depth-first, in child order.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Prints the screen's activity and texts and draws it to target/screens/<name>.png. */
    private static List<String> show(String name, String what, View root) throws Exception {
        // Forces an exact 1080x1920 measure and layout, the same size as the bitmap below, so the
        // drawing covers the whole view whatever size the window had.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        List<String> texts = new ArrayList<>();
        texts(root, texts);
        System.out.println("[screen] " + what + " " + texts);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // The directory is relative to the working directory. If it already exists, mkdirs returns
        // false and nothing changes.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return texts;
    }

    /** Starts the launcher and follows the activities started, in order; returns them all. */
    private List<Activity> start(String name) throws Exception {
        // shown holds the activities in the order they were displayed. queue holds the intents
        // still waiting to be started, taken from the front.
        List<Activity> shown = new ArrayList<>();
        List<Intent> queue = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(launcher()).setup().visible().get();
        while (activity != null) {
            settle();
            shown.add(activity);
            show(name + "-" + shown.size(), activity.getClass().getName(), activity.getWindow().getDecorView());
            List<Intent> started = new ArrayList<>();
            Intent next;
            // The shadow returns started intents newest first. Inserting each one at the front
            // puts them back in the order they were started.
            while ((next = Shadows.shadowOf(activity).getNextStartedActivity()) != null) {
                started.add(0, next);
            }
            for (Intent intent : started) {
                // Intents without a component, such as implicit actions, cannot be built into an
                // activity here, so they are dropped.
                if (intent.getComponent() != null) {
                    queue.add(intent);
                }
            }
            // The loop ends once the queue is empty. Each following activity is built with its
            // intent, so the intent's extras reach it.
            activity = null;
            if (!queue.isEmpty()) {
                Intent intent = queue.remove(0);
                activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                        .setup().visible().get();
            }
        }
        return shown;
    }

    @Test
    public void cameraAllowed() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Index 1, because the launcher is shown first and the camera screen is the second
        // activity along the chain.
        Activity camera = start("allowed").get(1);
        assertTrue(camera instanceof CameraActivity);

        // the print tab, tapped in the tab bar, then its My Orders row: the orders the stand-in keeps for the app's shop user
        MainTabLayout bar = camera.findViewById(R.id.main_tab_layout);
        ((ViewGroup) bar.tabLayout.getChildAt(0)).getChildAt(2).performClick();
        settle();
        show("allowed-print", "print tab of " + camera.getClass().getName(), camera.getWindow().getDecorView());
        ArrayList<View> orders = new ArrayList<>();
        camera.getWindow().getDecorView().findViewsWithText(orders, camera.getString(R.string.shopsdk_orders), View.FIND_VIEWS_WITH_TEXT);
        ((View) orders.get(0).getParent().getParent()).performClick();
        // start() does not follow this step, so the orders activity is built by hand from the
        // intent that the row started.
        Intent next = Shadows.shadowOf(camera).getNextStartedActivity();
        Activity list = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().visible().get();
        settle();
        show("allowed-orders", list.getClass().getName(), list.getWindow().getDecorView());
        // Prints the shop users file that the server keeps in its data directory, showing what the
        // app's requests left there.
        System.out.println("[stand-in] shop users " + new String(Files.readAllBytes(new File(server.getDataDir(), "shop/users.json").toPath()), "UTF-8"));
    }

    @Test
    public void cameraNotAllowed() throws Exception {
        // Without the permission the chain stops at the launcher, so the first activity is the one
        // behind the prompt.
        Activity splash = start("denied").get(0);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        List<String> texts = show("denied-prompt", "prompt over " + splash.getClass().getName(), prompt.getWindow().getDecorView());
        assertTrue(texts.contains(splash.getString(R.string.permission_prompt_ok)));

        prompt.findViewById(R.id.btn_ok).performClick();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Request code 3 matches the code StartJobsTest asserts for the camera request. The
        // permission is granted before the result is delivered, so the launcher goes on to
        // CameraActivity.
        splash.onRequestPermissionsResult(3, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(CameraActivity.class.getName(), Shadows.shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
