/*
 * Checks that analytics events are stored locally and then uploaded to a StandInServer registered
 * with ConfigHandlers. The server writes uploads into its data directory as analytics/event.jsonl
 * and analytics/page.jsonl. setUp points ServerOverride.PROPERTY at the server before
 * Analytics2.init, and tearDown restores the property. A successful AnalyticsService.upload
 * returns true and empties the stored events; a failed one returns false and keeps them.
 */
package com.talrabex.analytics.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.rendalia.camera.ServerOverride;
import com.rendalia.camera.internal.Analytics2;
import com.rendalia.standin.ConfigHandlers;
import com.rendalia.standin.StandInServer;
import com.talrabex.analytics.receiver.AnalyticsReceiver;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsUploadTest {

    /** The server setting as the test found it (the build's loopback default), put back after. */
    private final String setting = System.getProperty(ServerOverride.PROPERTY);

    private StandInServer server;
    /**
     * The server's data directory, read back to see what the uploads wrote.
     */
    private File data;

    @Before
    public void setUp() throws Exception {
        data = Files.createTempDirectory("standin").toFile();
        server = new StandInServer(data);
        ConfigHandlers.register(server);
        System.setProperty(ServerOverride.PROPERTY, server.start());
        Analytics2.init(RuntimeEnvironment.getApplication(), "YOUR_APP_ID", "http://cf.vendor.example", "http://api.vendor.example");
    }

    @After
    public void tearDown() {
        if (setting == null) System.clearProperty(ServerOverride.PROPERTY); else System.setProperty(ServerOverride.PROPERTY, setting);
        server.stop();
    }

    @Test
    public void eventsAreStoredAndSentWhenTheNetworkComesBack() throws Exception {
        Analytics2.getInstance().logEventWithParam("store_sticker_dl", "pack.zip", "1");
        Analytics2.getInstance().logPage("store_poster_detail", "");
        // Reads the event back from storage before any upload, showing it was persisted first.
        assertEquals("store_sticker_dl", Analytics2.getInstance().getStorage().loadEvents(10, null).get(0).getCategory());

        // Delivers a connectivity broadcast straight to the receiver, then calls upload directly
        // and expects it to succeed.
        new AnalyticsReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(AnalyticsService.upload());

        String events = new String(Files.readAllBytes(new File(data, "analytics/event.jsonl").toPath()), StandardCharsets.UTF_8);
        // Uploaded events carry the category under g_cat and the action under g_act; the whole
        // file text is the failure message.
        assertTrue(events, events.contains("\"g_cat\":\"store_sticker_dl\"") && events.contains("\"g_act\":\"pack.zip\""));
        String pages = new String(Files.readAllBytes(new File(data, "analytics/page.jsonl").toPath()), StandardCharsets.UTF_8);
        assertTrue(pages, pages.contains("\"page\":\"store_poster_detail\""));
        assertTrue(Analytics2.getInstance().getStorage().loadEvents(10, null).isEmpty());
    }

    @Test
    public void eventsStayWhenTheServerCannotBeReached() throws Exception {
        // Stopped before logging, so the upload cannot reach any server.
        server.stop();
        Analytics2.getInstance().sendEvent("PeriodOneHour", null, null);

        assertFalse(AnalyticsService.upload());
        // Exactly the one event must remain stored after the failed upload.
        assertEquals(1, Analytics2.getInstance().getStorage().loadEvents(10, new ArrayList<>()).size());
    }
}
