/*
 * Runs the app's network calls against a local StandInServer whose handlers read and write files
 * in a temporary data folder. It covers fetching the config, fetching again after a failure, and
 * posting feedback. setUp starts the server, points the ServerOverride property at its address and
 * records every request the Volley queue finishes; tearDown restores the property and stops the
 * server. awaitRequests waits until a given number of requests has finished, so each test knows
 * its network work is done.
 */
package com.rendalia.camera.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.rendalia.camera.R;
import com.rendalia.camera.ServerOverride;
import com.rendalia.camera.bean.AppConfig;
import com.rendalia.camera.beans.AppEntity;
import com.rendalia.camera.widgets.setting.FeedBackActivity;
import com.rendalia.standin.ConfigHandlers;
import com.rendalia.standin.StandInServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    /** The server setting as the test found it (the build's loopback default), put back after. */
    private final String setting = System.getProperty(ServerOverride.PROPERTY);

    private StandInServer server;
    private File data;
    private Application app;
    /**
     * Filled by the finished listener added in setUp; both successful and failed requests land
     * here, and it only grows within a test.
     */
    private final List<Request<?>> finished = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        data = Files.createTempDirectory("standin").toFile();
        server = new StandInServer(data);
        ConfigHandlers.register(server);
        // start returns the server's address, and requests made after this point go to it.
        System.setProperty(ServerOverride.PROPERTY, server.start());
        RequestQueue queue = RequestQueueManager.getInstance(app).getRequestQueue();
        // The listener runs as the queue delivers results on the main looper, which is why
        // awaitRequests drains that looper.
        queue.addRequestFinishedListener(finished::add);
    }

    @After
    public void tearDown() {
        // Puts back the setting found at construction, or clears the property if there was none,
        // so later classes see the build's default.
        if (setting == null) System.clearProperty(ServerOverride.PROPERTY); else System.setProperty(ServerOverride.PROPERTY, setting);
        server.stop();
    }

    /**
     * Polls up to 250 times with 20 ms sleeps, about five seconds, draining the main looper each
     * time. It fails if the count is not reached in time, and also if more requests than expected
     * have finished.
     */
    private void awaitRequests(int count) throws InterruptedException {
        for (int i = 0; i < 250 && finished.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(count, finished.size());
    }

    @Test
    public void fetchedConfigReplacesTheDefaults() throws Exception {
        // The config handler serves this file; its name must match the path the app requests.
        File file = new File(data, "config/10047-10002.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "{\"interstitialControl\":{\"maxCount\":5},\"updateInfo\":{\"versionName\":\"9.9\"}}".getBytes(StandardCharsets.UTF_8));

        // The network-connected task makes one config request.
        AppManager.getInstance().getTaskManager().executeTask(app, AppEntity.TaskType.NET_CONNETED);
        awaitRequests(1);

        AppConfig config = AppConfig.getConfig(app);
        assertEquals(5, config.getInterstitialControl().maxCount);
        // probability was absent from the fetched JSON and keeps its default 0.3 exactly, so
        // fetched fields are laid over the defaults.
        assertEquals(0.3f, config.getInterstitialControl().probability, 0f);
        assertEquals("9.9", config.getUpdateInfo().getVersionName());
        // The fetched config is also saved under the app's files folder.
        assertTrue(new File(app.getFilesDir(), AppConfig.FILE_NAME).exists());
    }

    @Test
    public void aFailedFetchKeepsTheDefaultsAndIsDoneAgainAtTheNextNetworkChange() throws Exception {
        File file = new File(data, "config/10047-10002.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "{\"interstitialControl\":{\"maxCount\":5}}".getBytes(StandardCharsets.UTF_8));
        // Keeps the running server's address for the retry below.
        String up = System.getProperty(ServerOverride.PROPERTY);
        System.setProperty(ServerOverride.PROPERTY, setting); // the config server is down: nothing listens there
        // A connectivity broadcast starts a fetch; the failed request still counts as finished.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        awaitRequests(1);
        // The defaults stay: maxCount 3 and an empty version name.
        assertEquals(3, AppConfig.getConfig(app).getInterstitialControl().maxCount);
        assertEquals("", AppConfig.getConfig(app).getUpdateInfo().getVersionName());

        System.setProperty(ServerOverride.PROPERTY, up);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The finished list is cumulative, so the retry brings it to 2.
        awaitRequests(2);
        assertEquals(5, AppConfig.getConfig(app).getInterstitialControl().maxCount);
    }

    @Test
    public void feedbackIsPostedFromTheFeedbackScreen() throws Exception {
        FeedBackActivity activity = Robolectric.setupActivity(FeedBackActivity.class);
        ((EditText) activity.findViewById(R.id.editText)).setText("more stickers");
        ((EditText) activity.findViewById(R.id.editText1)).setText("a@b.example");
        activity.findViewById(R.id.submit_img).performClick();
        awaitRequests(1);

        // The server appends posted feedback to feedback.jsonl in the data folder; on failure the
        // message shows the whole file.
        String kept = new String(Files.readAllBytes(new File(data, "feedback/feedback.jsonl").toPath()), StandardCharsets.UTF_8);
        assertTrue(kept, kept.contains("\"content\":\"more stickers\"") && kept.contains("\"email\":\"a@b.example\""));
    }
}
