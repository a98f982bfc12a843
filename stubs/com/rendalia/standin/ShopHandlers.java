/*
 * Stand-in for the print shop's servers (config, shop API and user API): it serves the category
 * config and the catalogue (template styles, templates, products) from the data folder's shop/
 * files, and keeps what it is sent: registered users (shop/users.json), made albums
 * (shop/albums.json) and orders (shop/orders.json), named and totalled from the catalogue's
 * products and their variants' prices. Orders are kept unpaid; nothing here takes a payment.
 * Replies use the shop's envelope {"code":0,"msg":..,"data":..}.
 */
package com.rendalia.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ShopHandlers {

    private final File dir;

    private ShopHandlers(File dataDir) {
        this.dir = new File(dataDir, "shop");
        dir.mkdirs();
    }

    public static void register(StandInServer server) {
        final ShopHandlers shop = new ShopHandlers(server.getDataDir());
        server.handle("/p/config", shop::config)
                .handle("/v3/user/register", shop::registerUser)
                .handle("/v1/user/verify_token", shop::verifyToken)
                .handle("/template/category", r -> ok(shop.read("catalog.json").getAsJsonObject("styles")))
                .handle("/template/categoryList", shop::templates)
                .handle("/template/templateInfo", shop::templateInfo)
                .handle("/product/lists", r -> ok(shop.read("catalog.json").getAsJsonObject("products")))
                .handle("/MakeAlbum/getAlbumData", shop::makeAlbum)
                .handle("/order/create", shop::createOrder)
                .handle("/order/lists", shop::orders);
    }

    private StandInServer.Response config(StandInServer.Request r) throws IOException {
        File file = new File(dir, "config/" + r.query.get("moduleid") + ".json");
        if (!file.exists()) {
            return fail(404, "no config for module " + r.query.get("moduleid"));
        }
        return ok(JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)));
    }

    private synchronized StandInServer.Response registerUser(StandInServer.Request r) throws IOException {
        JsonObject body = JsonParser.parseString(r.bodyText()).getAsJsonObject();
        JsonObject users = read("users.json");
        JsonObject user = new JsonObject();
        user.addProperty("uid", String.valueOf(users.size() + 1));
        user.addProperty("token", UUID.randomUUID().toString());
        user.add("account", body.get("account"));
        user.add("deviceId", body.get("deviceId"));
        users.add(user.get("uid").getAsString(), user);
        write("users.json", users);
        JsonObject data = new JsonObject();
        data.add("uid", user.get("uid"));
        data.add("token", user.get("token"));
        return ok(data);
    }

    private StandInServer.Response verifyToken(StandInServer.Request r) throws IOException {
        Map<String, String> form = form(r);
        if (user(form.get("uid"), form.get("token")) == null) {
            return fail(401, "token refused");
        }
        JsonObject data = new JsonObject();
        data.addProperty("expire_time", System.currentTimeMillis() / 1000 + 7 * 24 * 3600);
        return ok(data);
    }

    private StandInServer.Response templates(StandInServer.Request r) throws IOException {
        String styleId = form(r).get("category_id");
        JsonArray albums = new JsonArray();
        for (JsonElement t : read("catalog.json").getAsJsonArray("templates")) {
            if (t.getAsJsonObject().get("category_id").getAsString().equals(styleId)) {
                JsonObject album = t.getAsJsonObject().deepCopy();
                album.remove("info");
                albums.add(album);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", albums.size());
        data.add("albums", albums);
        return ok(data);
    }

    private StandInServer.Response templateInfo(StandInServer.Request r) throws IOException {
        String id = form(r).get("template_id");
        for (JsonElement t : read("catalog.json").getAsJsonArray("templates")) {
            if (t.getAsJsonObject().get("id").getAsString().equals(id)) {
                return ok(t.getAsJsonObject().get("info"));
            }
        }
        return fail(404, "no template " + id);
    }

    private synchronized StandInServer.Response makeAlbum(StandInServer.Request r) throws IOException {
        JsonObject user = user(r.headers.get("uid"), r.headers.get("token"));
        if (user == null) {
            return fail(401, "not signed in");
        }
        JsonObject albums = read("albums.json");
        JsonObject album = JsonParser.parseString(r.bodyText()).getAsJsonObject();
        album.add("uid", user.get("uid"));
        int id = albums.size() + 1;
        albums.add(String.valueOf(id), album);
        write("albums.json", albums);
        JsonObject data = new JsonObject();
        data.addProperty("album_merge_id", id);
        return ok(data);
    }

    private synchronized StandInServer.Response createOrder(StandInServer.Request r) throws IOException {
        JsonObject user = user(r.headers.get("uid"), r.headers.get("token"));
        if (user == null) {
            return fail(401, "not signed in");
        }
        JsonObject body = JsonParser.parseString(r.bodyText()).getAsJsonObject();
        // the order's name and total: its items' products and variant prices in the catalogue, times their counts
        String name = "";
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement e : body.getAsJsonArray("line_items")) {
            JsonObject item = e.getAsJsonObject(), product = null, variant = null;
            for (JsonElement p : read("catalog.json").getAsJsonObject("products").getAsJsonArray("list")) {
                for (JsonElement v : p.getAsJsonObject().getAsJsonArray("variants")) {
                    if (v.getAsJsonObject().get("id").getAsString().equals(item.get("variant_id").getAsString())) {
                        product = p.getAsJsonObject();
                        variant = v.getAsJsonObject();
                    }
                }
            }
            if (variant == null) {
                return fail(404, "no variant " + item.get("variant_id"));
            }
            name += (name.isEmpty() ? "" : ", ") + product.get("productName").getAsString();
            total = total.add(variant.get("price").getAsBigDecimal().multiply(BigDecimal.valueOf(item.get("quantity").getAsInt())));
        }
        JsonObject orders = read("orders.json");
        String id = String.valueOf(orders.size() + 1);
        JsonObject order = new JsonObject();
        order.addProperty("orderId", id);
        order.addProperty("orderNumber", "SO" + id);
        order.addProperty("orderName", name);
        order.addProperty("orderTotal", total);
        order.addProperty("orderState", 0);
        order.add("uid", user.get("uid"));
        order.add("line_items", body.get("line_items"));
        orders.add(id, order);
        write("orders.json", orders);
        JsonObject data = new JsonObject();
        data.addProperty("orderId", id);
        data.addProperty("token", UUID.randomUUID().toString());
        return ok(data);
    }

    private StandInServer.Response orders(StandInServer.Request r) throws IOException {
        JsonObject user = user(r.headers.get("uid"), r.headers.get("token"));
        if (user == null) {
            return fail(401, "not signed in");
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonElement> e : read("orders.json").entrySet()) {
            if (e.getValue().getAsJsonObject().get("uid").equals(user.get("uid"))) {
                list.add(e.getValue());
            }
        }
        JsonObject data = new JsonObject();
        data.add("orders", list);
        data.addProperty("count", list.size());
        return ok(data);
    }

    private JsonObject user(String uid, String token) throws IOException {
        JsonObject user = uid == null ? null : read("users.json").getAsJsonObject(uid);
        return user != null && user.get("token").getAsString().equals(token) ? user : null;
    }

    private JsonObject read(String name) throws IOException {
        File file = new File(dir, name);
        return file.exists() ? JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject() : new JsonObject();
    }

    private void write(String name, JsonObject json) throws IOException {
        Files.write(new File(dir, name).toPath(), json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, String> form(StandInServer.Request r) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : r.bodyText().split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static StandInServer.Response ok(JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        reply.addProperty("msg", "ok");
        reply.add("data", data);
        return StandInServer.Response.json(reply.toString());
    }

    private static StandInServer.Response fail(int code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        return StandInServer.Response.json(reply.toString());
    }
}
