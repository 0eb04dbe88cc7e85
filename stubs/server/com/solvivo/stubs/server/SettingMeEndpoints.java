/*
 * Backend stand-in (test build): the endpoints of the settings, feedback, update and we-media
 * screens, with their stored state. The update's APK is made from its version (its MD5 is put
 * into the stored upgrade as md5Key); uploads are kept by the MD5 key the app names, feedbacks
 * and we-media applications are kept as received; follows are the store's.
 */
package com.solvivo.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;

import static com.solvivo.stubs.server.BackendServer.error;
import static com.solvivo.stubs.server.BackendServer.ok;

public class SettingMeEndpoints {

    /** Feedbacks received (content, contacts, imurl as JSON text), oldest first. */
    public final List<String> feedbacks = new CopyOnWriteArrayList<>();
    /** We-media applications received (the form's fields as JSON text), oldest first. */
    public final List<String> applications = new CopyOnWriteArrayList<>();
    /** Uploaded files: the MD5 key the app named to the file's URL. */
    public final Map<String, String> uploads = new ConcurrentHashMap<>();

    private final Store store;
    private final String apkPath;
    private final byte[] apk;

    SettingMeEndpoints(Store store) {
        this.store = store;
        JsonObject target = store.data.getAsJsonObject("upgrade").getAsJsonObject("targetVersion");
        apkPath = target.get("url").getAsString().substring(store.root.length());
        apk = new byte[32 * 1024];
        byte[] seed = ("apk " + target.get("version").getAsString()).getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < apk.length; i++) {
            apk[i] = seed[i % seed.length];
        }
        target.addProperty("md5Key", md5(apk));
    }

    /** The update's APK and the H5 pages; null for any other path. */
    byte[] file(String path) {
        if (path.equals(apkPath)) {
            return apk;
        }
        JsonElement page = store.data.getAsJsonObject("pages").get(path);
        return page == null ? null : page.getAsString().getBytes(StandardCharsets.UTF_8);
    }

    /** The answer of one of these endpoints, or null when the path is none of them. */
    String answer(String service, String path, HttpUrl url, Map<String, String[]> form, String content) {
        if (service.equals("v30") && path.equals("exchange/feedback")) {
            feedbacks.add(fields(form, "content", "contacts", "imurl").toString());
            return ok(null);
        }
        if (!service.equals("api")) {
            return null;
        }
        String uid = url.queryParameter("uid");
        switch (path) {
            case "common/file/upload/check":
                String known = uploads.get(String.valueOf(url.queryParameter("key")));
                return known == null ? error(200, "not uploaded yet") : ok(fileUrl(known));
            case "common/file/upload":
                Matcher name = Pattern.compile("filename=\"[^\"]*?(\\.\\w+)?\"").matcher(content);
                String key = url.queryParameter("key");
                if (key == null || !name.find()) {
                    return error(400, "no file");
                }
                uploads.put(key, store.root + "files/up/" + key + (name.group(1) == null ? "" : name.group(1)));
                return ok(fileUrl(uploads.get(key)));
            case "cms/apply":
                applications.add(fields(form, "name", "email", "whatsapp", "facebook", "instagram").toString());
                return ok(null);
            case "subscribe/list":
            case "subscribe/fuzzySearch":
                return accounts(uid, url.queryParameter("fuzzyKey"), index(url)).toString();
            case "subscribe/detail":
                return detail(url.queryParameter("tid"), index(url)).toString();
            case "user/follow/create":
            case "user/follow/cancel":
                String following = store.follow(uid, url.queryParameter("following"), path.endsWith("create"));
                if (following == null) {
                    return error(404, "no such account");
                }
                // The app takes code 0 for a done follow.
                JsonObject done = new JsonParser().parse(ok(following)).getAsJsonObject();
                done.addProperty("code", 0);
                return done.toString();
            default:
                return null;
        }
    }

    /** A page (from 1) of the we-media accounts whose name holds the key (all for none). */
    private JsonObject accounts(String uid, String key, int index) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : store.data.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            String name = user.get("nickname").getAsString();
            if ("2".equals(user.get("utype").getAsString())
                    && (key == null || name.toLowerCase().contains(key.trim().toLowerCase()))) {
                JsonObject account = new JsonObject();
                account.add("id", user.get("pid"));
                account.add("name", user.get("nickname"));
                account.add("headimage", user.get("avatar"));
                account.add("describe", user.get("description"));
                account.addProperty("isSubscribe", store.person(uid) != null
                        && store.followState(store.person(uid).get("pid").getAsString(), user.get("pid").getAsString()) > 0 ? "1" : "0");
                found.add(account);
            }
        }
        return page(found, index);
    }

    /** A page (from 1) of one account's articles (by uid or pid), in the shape of PgcNewsItem. */
    private JsonObject detail(String author, int index) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : store.items) {
            JsonObject by = item.getAsJsonObject("author");
            if ((by.get("uid").getAsString().equals(author) || by.get("pid").getAsString().equals(author))
                    && item.get("atype").getAsInt() == 0) {
                JsonObject news = new JsonObject();
                news.add("uuid", item.get("uuid"));
                news.add("atype", item.get("atype"));
                news.add("title", item.get("title"));
                JsonArray images = new JsonArray();
                images.add(item.getAsJsonArray("covers").get(0).getAsJsonObject().get("url"));
                news.addProperty("image", images.toString());
                JsonObject counts = new JsonObject();
                counts.addProperty("readCount", item.has("readCount") ? item.get("readCount").getAsInt() : 0);
                news.addProperty("taCount", counts.toString());
                news.addProperty("atime", Instant.ofEpochMilli(item.get("addTime").getAsLong()).toString());
                found.add(news);
            }
        }
        return page(found, index);
    }

    private JsonObject page(List<JsonObject> all, int index) {
        JsonArray items = new JsonArray();
        for (int i = (index - 1) * store.pageSize; i >= 0 && i < Math.min(all.size(), index * store.pageSize); i++) {
            items.add(all.get(i));
        }
        JsonObject page = new JsonObject();
        page.addProperty("index", String.valueOf(index));
        page.add("items", items);
        JsonObject answer = new JsonObject();
        answer.addProperty("scode", "200");
        answer.add("page", page);
        return answer;
    }

    private static int index(HttpUrl url) {
        try {
            return Integer.parseInt(url.queryParameter("index"));
        } catch (RuntimeException e) {
            return 1;
        }
    }

    private static JsonObject fileUrl(String url) {
        JsonObject data = new JsonObject();
        data.addProperty("url", url);
        return data;
    }

    private static JsonObject fields(Map<String, String[]> form, String... names) {
        JsonObject fields = new JsonObject();
        for (String name : names) {
            fields.addProperty(name, form.containsKey(name) ? form.get(name)[0] : null);
        }
        return fields;
    }

    static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
