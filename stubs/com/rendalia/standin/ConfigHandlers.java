/*
 * Stand-in for the app's config server, its feedback server and the analytics server the
 * analytics SDK uploads to. It serves the app config from the data folder's config/ files, and
 * keeps what it is sent: feedback (feedback/feedback.jsonl) and analytics uploads
 * (analytics/<kind>.jsonl), one JSON body a line.
 */
package com.rendalia.standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class ConfigHandlers {

    private final File dir;

    private ConfigHandlers(File dataDir) {
        this.dir = dataDir;
    }

    public static void register(StandInServer server) {
        final ConfigHandlers handlers = new ConfigHandlers(server.getDataDir());
        server.handle("/m/config", handlers::config)
                .handle("/feedback/report", handlers::feedback)
                .handle("/analytics/", handlers::analytics);
    }

    /** The config file of the asked publisher and module, config/<pubid>-<moduleid>.json. */
    private StandInServer.Response config(StandInServer.Request r) throws IOException {
        File file = new File(dir, "config/" + r.query.get("pubid") + "-" + r.query.get("moduleid") + ".json");
        if (!file.exists()) {
            return StandInServer.Response.status(404);
        }
        return StandInServer.Response.json(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    /** Keeps a report with some content and answers how many reports are kept. */
    private synchronized StandInServer.Response feedback(StandInServer.Request r) throws IOException {
        JsonObject report = JsonParser.parseString(r.bodyText()).getAsJsonObject().getAsJsonObject("feedback");
        if (!"POST".equals(r.method) || report == null || !report.has("content") || report.get("content").getAsString().isEmpty()) {
            return StandInServer.Response.status(400);
        }
        File file = new File(dir, "feedback/feedback.jsonl");
        int kept = append(file, r.bodyText());
        return StandInServer.Response.json("{\"code\":0,\"count\":" + kept + "}");
    }

    private synchronized StandInServer.Response analytics(StandInServer.Request r) throws IOException {
        JsonParser.parseString(r.bodyText()); // an upload that is no JSON is refused (500)
        append(new File(dir, "analytics/" + r.path.substring("/analytics/".length()) + ".jsonl"), r.bodyText());
        return StandInServer.Response.status(200);
    }

    /** Appends one line and returns how many lines the file holds. */
    private static int append(File file, String line) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file, true)) {
            out.write((line.replace('\n', ' ') + "\n").getBytes(StandardCharsets.UTF_8));
        }
        return Files.readAllLines(file.toPath()).size();
    }
}
