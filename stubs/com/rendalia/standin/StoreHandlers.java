/*
 * Stand-in for the in-app store's servers (the catalogue API hosts and the media host). Every
 * answer is built from the data folder's store/items/<id>/ folders: item.properties describes an
 * item (type, name, context, category, posterType, level, flag, count, and home = banners,
 * recommended or posters for the store home), its images are the folder's files, and its zip
 * (/resource/<id>/<id>.zip) is made from the folder's files/ subfolder; fileMd5 and fileLength are
 * those of that zip.
 */
package com.rendalia.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class StoreHandlers {

    private final File items;

    private StoreHandlers(File dataDir) {
        items = new File(dataDir, "store/items");
        items.mkdirs();
    }

    public static void register(StandInServer server) {
        final StoreHandlers store = new StoreHandlers(server.getDataDir());
        server.handle("/api/store", r -> json(store.home()))
                .handle("/api/posterlist", r -> json(store.categories()))
                .handle("/api/poster/", r -> json(store.posters(last(r.path))))
                .handle("/api/stickerlist", r -> json(store.list("sticker")))
                .handle("/api/sticker/", r -> store.one(last(r.path)))
                .handle("/api/fontlist", r -> json(store.list("font")))
                .handle("/api/font/", r -> store.one(last(r.path)))
                .handle("/resource/", store::resource);
    }

    private static String last(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private static StandInServer.Response json(Object o) {
        return StandInServer.Response.json(o.toString());
    }

    private List<File> itemDirs() {
        File[] dirs = items.listFiles(File::isDirectory);
        List<File> list = new ArrayList<>(dirs == null ? new ArrayList<>() : Arrays.asList(dirs));
        list.sort((a, b) -> Integer.parseInt(a.getName()) - Integer.parseInt(b.getName()));
        return list;
    }

    private static Properties props(File dir) throws IOException {
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(new File(dir, "item.properties"))) {
            p.load(in);
        }
        return p;
    }

    private JsonObject item(File dir) throws IOException {
        Properties p = props(dir);
        JsonObject o = new JsonObject();
        o.addProperty("id", Integer.parseInt(dir.getName()));
        for (String key : new String[]{"type", "name", "context", "category", "posterType", "parentId"}) {
            if (p.getProperty(key) != null) {
                o.addProperty(key, p.getProperty(key));
            }
        }
        for (String key : new String[]{"level", "flag", "count"}) {
            o.addProperty(key, Integer.parseInt(p.getProperty(key, "0")));
        }
        byte[] zip = zip(dir);
        if (zip != null) {
            o.addProperty("fileLength", zip.length);
            o.addProperty("fileMd5", md5(zip));
        }
        return o;
    }

    private JsonObject home() throws IOException {
        JsonObject home = new JsonObject();
        for (String section : new String[]{"banners", "recommended", "posters"}) {
            JsonArray list = new JsonArray();
            for (File dir : itemDirs()) {
                if (section.equals(props(dir).getProperty("home"))) {
                    list.add(item(dir));
                }
            }
            home.add(section, list);
        }
        return home;
    }

    private JsonArray list(String type) throws IOException {
        JsonArray list = new JsonArray();
        for (File dir : itemDirs()) {
            if (type.equals(props(dir).getProperty("type"))) {
                list.add(item(dir));
            }
        }
        return list;
    }

    /** One entry per poster category: the first poster of each. */
    private JsonArray categories() throws IOException {
        JsonArray list = new JsonArray();
        Set<String> seen = new LinkedHashSet<>();
        for (File dir : itemDirs()) {
            Properties p = props(dir);
            if ("poster".equals(p.getProperty("type")) && seen.add(p.getProperty("category"))) {
                list.add(item(dir));
            }
        }
        return list;
    }

    /** Posters of a category, or "<n>p": posters for n photos. */
    private JsonArray posters(String key) throws IOException {
        JsonArray list = new JsonArray();
        for (File dir : itemDirs()) {
            Properties p = props(dir);
            boolean match = key.endsWith("p") ? key.equals(p.getProperty("posterType") + "p") : key.equals(p.getProperty("category"));
            if ("poster".equals(p.getProperty("type")) && match) {
                list.add(item(dir));
            }
        }
        return list;
    }

    private StandInServer.Response one(String id) throws IOException {
        File dir = new File(items, id);
        return dir.isDirectory() ? json(item(dir)) : StandInServer.Response.status(404);
    }

    /** /resource/<id>/<file>: an image of the item, or its zip. */
    private StandInServer.Response resource(StandInServer.Request r) throws IOException {
        String[] parts = r.path.split("/");
        File dir = new File(items, parts[2]);
        String name = parts[parts.length - 1];
        byte[] body = name.equals(parts[2] + ".zip") ? zip(dir) : null;
        File file = new File(dir, name);
        if (body == null && file.isFile()) {
            body = Files.readAllBytes(file.toPath());
        }
        if (body == null) {
            return StandInServer.Response.status(404);
        }
        return new StandInServer.Response(200, name.endsWith(".zip") ? "application/zip" : "image/png", body);
    }

    /** The item's files/ folder as a zip, the same bytes every time; null without files. */
    private static byte[] zip(File dir) throws IOException {
        File files = new File(dir, "files");
        File[] list = files.listFiles(File::isFile);
        if (list == null) {
            return null;
        }
        Arrays.sort(list);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (File f : list) {
                ZipEntry entry = new ZipEntry(f.getName());
                entry.setTime(0);
                zip.putNextEntry(entry);
                zip.write(Files.readAllBytes(f.toPath()));
                zip.closeEntry();
            }
        }
        return out.toByteArray();
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
