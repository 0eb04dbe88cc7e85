/*
 * Backend stand-in (test build): the in-memory store of BackendServer, seeded from data.json
 * beside this file. "{server}" in the data stands for the stand-in's own root URL. It holds the
 * apps' secrets, channels, users, feed items, cities, site navigation, the global config, and
 * what the server hands out or is told at run time: access tokens, session cookies, guest and
 * signed-in users with their accounts, the feed position of each device in each channel, who
 * likes which item, what each device disliked, and the event logs the app sends; the ad
 * slots, Roz ads and ad logs; and the comments and replies with their likes, and comment reports.
 */
package com.solvivo.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.HttpUrl;

public class Store {

    /** App key to secret: the key requests name in X-Ca-App-Key and the secret they sign with. */
    public final Map<String, String> secrets = new ConcurrentHashMap<>();
    /** Access tokens handed out by token/get and not expired. */
    public final Set<String> tokens = ConcurrentHashMap.newKeySet();
    /** Session ids handed out in the SESSION cookie. */
    public final Set<String> sessions = ConcurrentHashMap.newKeySet();
    /**
     * The logs received, oldest first: each with its "path" and the fields the request carried
     * (its query, its form fields, a JSON body as "body").
     */
    public final List<Map<String, String>> logs = new CopyOnWriteArrayList<>();

    final String root;
    final int pageSize;
    final JsonObject data;
    final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    final Map<String, String> accounts = new ConcurrentHashMap<>();
    final Map<String, Integer> accountTypes = new ConcurrentHashMap<>();
    final Set<String> likes = ConcurrentHashMap.newKeySet();
    public final Set<String> dislikes = ConcurrentHashMap.newKeySet();
    final List<JsonObject> items = new ArrayList<>();
    final Map<String, Integer> cursors = new ConcurrentHashMap<>();
    /** The items served to a device's list of a feed's channel ("device/feed/cid") since it started. */
    final Map<String, Set<String>> served = new ConcurrentHashMap<>();
    /**
     * The ad logs received, oldest first, each as JSON text (tests in a sandbox read JDK types
     * only): the log type ("reqAd", "show", ...) and the form's fields, "adresult" as sent.
     */
    public final List<String> adLogs = new CopyOnWriteArrayList<>();
    /** Comments and replies by cid, oldest first: a reply names its "root" comment (and "to"). */
    final Map<String, JsonObject> comments = Collections.synchronizedMap(new java.util.LinkedHashMap<>());
    final Set<String> commentLikes = ConcurrentHashMap.newKeySet();
    private int commentSerial;
    /** The comment reports received (CommentReportParam as JSON text) and the article reports, oldest first. */
    public final List<String> reports = new CopyOnWriteArrayList<>();

    Store(String root) throws IOException {
        this.root = root;
        data = new JsonParser().parse(read("data.json").replace("{server}", root)).getAsJsonObject();
        pageSize = data.get("pageSize").getAsInt();
        for (Map.Entry<String, JsonElement> app : data.getAsJsonObject("apps").entrySet()) {
            secrets.put(app.getKey(), app.getValue().getAsString());
        }
        for (JsonElement user : data.getAsJsonArray("users")) {
            users.put(user.getAsJsonObject().get("uid").getAsString(), user.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            item.add("author", users.get(item.get("author").getAsString()));
            items.add(item);
        }
        for (JsonElement e : data.getAsJsonArray("comments")) {
            JsonObject comment = e.getAsJsonObject();
            comment.add("user", commentUser(users.get(comment.get("user").getAsString())));
            comments.put(comment.get("cid").getAsString(), comment);
        }
        commentSerial = comments.size();
        // Who follows whom at the start (follower pid: followed pids).
        for (Map.Entry<String, JsonElement> seed : data.getAsJsonObject("follows").entrySet()) {
            seed.getValue().getAsJsonArray().forEach(p -> follows.computeIfAbsent(seed.getKey(), k -> ConcurrentHashMap.newKeySet()).add(p.getAsString()));
        }
        // Newest first, as feeds list them.
        items.sort((a, b) -> Long.compare(b.get("addTime").getAsLong(), a.get("addTime").getAsLong()));
    }

    private static String read(String name) throws IOException {
        try (InputStream in = Store.class.getResourceAsStream(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    String newToken() {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.add(token);
        return token;
    }

    /** The one-time code last issued to each phone number (otp/sms/send), until it is used. */
    public final Map<String, String> otps = new ConcurrentHashMap<>();

    String issueOtp(String mobile) {
        String code = String.format("%06d", new java.util.Random().nextInt(1000000));
        otps.put(mobile, code);
        return code;
    }

    boolean checkOtp(String mobile, String code) {
        return code != null && otps.remove(mobile, code);
    }

    /** The profile fields of a user (UserSettingInfoBean), the nickname URL-encoded. */
    JsonObject profile(JsonObject user) throws java.io.UnsupportedEncodingException {
        JsonObject profile = new JsonObject();
        for (String field : new String[]{"avatar", "description", "birthday", "gender", "education"}) {
            if (user.has(field)) {
                profile.add(field, user.get(field));
            }
        }
        profile.addProperty("nickname", java.net.URLEncoder.encode(user.get("nickname").getAsString(), "UTF-8"));
        return profile;
    }

    synchronized void updateProfile(JsonObject user, JsonObject changes) {
        for (String field : new String[]{"nickname", "avatar", "description", "birthday", "gender", "education"}) {
            if (changes.has(field) && !changes.get(field).isJsonNull()) {
                user.add(field, changes.get(field));
            }
        }
    }

    /** Binds a phone account to the user; false when the number signs in another user. */
    synchronized boolean bindPhone(JsonObject user, String phone) {
        String uid = user.get("uid").getAsString();
        if (phone == null || !uid.equals(accounts.getOrDefault(phone, uid))) {
            return false;
        }
        accounts.put(phone, uid);
        accountTypes.put(phone, 3);
        user.addProperty("phoneAcc", phone);
        return true;
    }

    /** A user by pid as an author page shows them: with followers, and the reader's follow state. */
    JsonObject author(String pid, String reader) {
        for (JsonObject user : users.values()) {
            if (user.get("pid").getAsString().equals(pid)) {
                JsonObject author = user.deepCopy();
                int followers = 0;
                for (Set<String> pids : follows.values()) {
                    followers += pids.contains(pid) ? 1 : 0;
                }
                JsonObject viewer = person(reader);
                author.addProperty("follower", followers);
                author.addProperty("describe", user.has("description") ? user.get("description").getAsString() : "");
                author.addProperty("followState", viewer != null && followState(viewer.get("pid").getAsString(), pid) > 0 ? "1" : "0");
                return author;
            }
        }
        return null;
    }

    String newSession() {
        String id = UUID.randomUUID().toString().replace("-", "");
        sessions.add(id);
        return id;
    }

    /**
     * The user of an account: the device id for guests, or an account of a login provider
     * (acctype, which becomes the user's utype). An unknown account gets a new user.
     */
    synchronized JsonObject login(String account, String acctype, String nickname, String avatar) {
        String uid = accounts.get(account);
        if (uid == null) {
            uid = "u" + (users.size() + 1);
            JsonObject user = new JsonObject();
            user.addProperty("uid", uid);
            user.addProperty("pid", "p-" + uid);
            user.addProperty("utype", acctype == null || acctype.isEmpty() ? "0" : acctype);
            user.addProperty("nickname", nickname == null || nickname.isEmpty() ? "Guest " + uid : nickname);
            user.addProperty("avatar", avatar == null ? "" : avatar);
            user.addProperty("inviteCode", "IN" + uid.toUpperCase());
            if ("3".equals(acctype)) {
                user.addProperty("phoneAcc", account);
            }
            users.put(uid, user);
            accounts.put(account, uid);
            accountTypes.put(account, Integer.parseInt(user.get("utype").getAsString()));
            // A new user finds the seeded messages (a like on a short video), then a follow by the seeded followers.
            List<JsonObject> inbox = messages.computeIfAbsent("p-" + uid, k -> new CopyOnWriteArrayList<>());
            data.getAsJsonArray("newUserMessages").forEach(m -> inbox.add(m.getAsJsonObject().deepCopy()));
            for (JsonElement follower : data.getAsJsonArray("newUserFollowers")) {
                follow(follower.getAsString(), uid, true);
            }
        }
        return users.get(uid);
    }

    /** The accounts that sign in as a user, in the shape of AccountBean. */
    List<Map<String, Object>> accounts(String uid) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, String> account : accounts.entrySet()) {
            if (account.getValue().equals(uid)) {
                Map<String, Object> bean = new HashMap<>();
                bean.put("account", account.getKey());
                bean.put("acctype", accountTypes.get(account.getKey()));
                list.add(bean);
            }
        }
        return list;
    }

    /** Ends the session of a user's sign-in; null for an unknown user. */
    JsonObject logout(String uid, String session) {
        JsonObject user = user(uid);
        if (user != null && session != null) {
            sessions.remove(session);
        }
        return user;
    }

    /** A user likes an item: its count grows once per user. False if there is no such item. */
    synchronized boolean like(String uid, String uuid) {
        JsonObject item = item(uuid);
        if (item != null && likes.add(uid + "/" + uuid)) {
            item.addProperty("likeCount", count(item, "likeCount") + 1);
        }
        return item != null;
    }

    /** A device marks an item "not interested": its feed pages leave the item out from then on. */
    boolean dislike(String device, String uuid) {
        if (item(uuid) == null) {
            return false;
        }
        dislikes.add(device + "/" + uuid);
        return true;
    }

    /** The link a user shares to invite others (ShareBean), when the invite code is the user's. */
    JsonObject inviteLink(String uid, String inviteCode) {
        JsonObject user = user(uid);
        if (user == null || !user.has("inviteCode") || !user.get("inviteCode").getAsString().equals(inviteCode)) {
            return null;
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("id", root + "share/download/" + inviteCode);
        bean.addProperty("url", root + "share/download/" + inviteCode);
        return bean;
    }

    /** Keeps a log request: its path, then its query, form fields and JSON body. */
    void keepLog(String path, HttpUrl url, Map<String, String[]> form, String content) {
        Map<String, String> log = new HashMap<>();
        for (String name : url.queryParameterNames()) {
            log.put(name, url.queryParameter(name));
        }
        for (Map.Entry<String, String[]> field : form.entrySet()) {
            log.put(field.getKey(), field.getValue()[0]);
        }
        if (form.isEmpty() && !content.isEmpty()) {
            log.put("body", content);
        }
        log.put("path", path);
        logs.add(Collections.unmodifiableMap(log));
    }

    /** A user as a comment names its author (CommentUser). */
    private static JsonObject commentUser(JsonObject user) {
        JsonObject author = new JsonObject();
        author.add("uid", user.get("uid"));
        author.add("name", user.get("nickname"));
        author.add("uname", user.get("nickname"));
        author.add("avatar", user.get("avatar"));
        return author;
    }

    /**
     * Stores a comment (CommentParam): a reply when its target names a root comment. Its cid, or
     * null when it has no text or its root is unknown.
     */
    synchronized String postComment(JsonObject param) {
        JsonObject target = param.getAsJsonObject("target");
        String root = target == null || !target.has("root_cid") ? "" : target.get("root_cid").getAsString();
        if (!param.has("content") || param.get("content").getAsString().trim().isEmpty()
                || (!root.isEmpty() && !comments.containsKey(root))) {
            return null;
        }
        JsonObject comment = new JsonObject();
        String cid = "c" + (++commentSerial);
        comment.addProperty("cid", cid);
        comment.add("tid", param.get("tid"));
        comment.add("content", param.get("content"));
        comment.add("user", param.get("user"));
        comment.addProperty("time", System.currentTimeMillis() / 1000);
        comment.addProperty("digg", 0);
        if (!root.isEmpty()) {
            comment.addProperty("root", root);
            comment.add("to", target.get("cid"));
        }
        comments.put(cid, comment);
        return cid;
    }

    /** A user likes a comment: its count grows once per user. False if there is no such comment. */
    synchronized boolean likeComment(String uid, String cid) {
        JsonObject comment = comments.get(cid);
        if (comment != null && commentLikes.add(uid + "/" + cid)) {
            comment.addProperty("digg", count(comment, "digg") + 1);
        }
        return comment != null;
    }

    /** Deletes a comment of the user's own (with its replies); false otherwise. */
    synchronized boolean deleteComment(String uid, String cid) {
        JsonObject comment = comments.get(cid);
        if (comment == null || !comment.getAsJsonObject("user").get("uid").getAsString().equals(uid)) {
            return false;
        }
        comments.values().removeIf(c -> c == comment || (c.has("root") && c.get("root").getAsString().equals(cid)));
        return true;
    }

    /** The comments on an item or the replies to a comment, newest first. */
    private List<JsonObject> thread(String key, String value) {
        List<JsonObject> list = new ArrayList<>();
        synchronized (comments) {
            for (JsonObject comment : comments.values()) {
                if (comment.has(key) && comment.get(key).getAsString().equals(value) && (key.equals("root") || !comment.has("root"))) {
                    list.add(0, comment);
                }
            }
        }
        return list;
    }

    /** The replies with likes, the most liked first. */
    private List<JsonObject> hot(String cid) {
        List<JsonObject> list = thread("root", cid);
        list.removeIf(reply -> count(reply, "digg") == 0);
        list.sort((a, b) -> Integer.compare(count(b, "digg"), count(a, "digg")));
        return list;
    }

    /** A page (from 1) of a list, and the next page's number (-1 after the last). */
    private <T> List<T> page(List<T> list, int p, JsonObject result) {
        int from = Math.min(Math.max(p - 1, 0) * pageSize, list.size());
        int to = Math.min(from + pageSize, list.size());
        result.addProperty("np", to < list.size() ? p + 1 : -1);
        return list.subList(from, to);
    }

    /** A page of an item's comments (CommentListResult), each with its most liked replies. */
    JsonObject commentPage(String tid, int p) {
        JsonObject result = new JsonObject();
        JsonArray list = new JsonArray();
        for (JsonObject comment : page(thread("tid", tid), p, result)) {
            JsonObject row = reply(comment);
            row.addProperty("reply_count", String.valueOf(thread("root", comment.get("cid").getAsString()).size()));
            JsonArray hot = new JsonArray();
            for (JsonObject reply : hot(comment.get("cid").getAsString())) {
                hot.add(reply(reply));
            }
            row.add("hot_reply", hot);
            list.add(row);
        }
        result.add("comments", list);
        return result;
    }

    /** A page of a comment's replies (CommentDetailResult): the most liked ones first on page 1. */
    JsonObject replyPage(String cid, int p) {
        JsonObject result = new JsonObject();
        result.addProperty("scode", "200");
        JsonObject lists = new JsonObject();
        JsonArray normal = new JsonArray();
        for (JsonObject reply : page(thread("root", cid), p, result)) {
            normal.add(reply(reply));
        }
        JsonArray hot = new JsonArray();
        for (JsonObject reply : p == 1 ? hot(cid) : new ArrayList<JsonObject>()) {
            hot.add(reply(reply));
        }
        lists.add("hot_comm", hot);
        lists.add("normal_comm", normal);
        result.add("comments", lists);
        return result;
    }

    /** A comment or reply as the app reads it (CommentList, CommentHotReply, CommentAllReply). */
    private JsonObject reply(JsonObject comment) {
        JsonObject row = new JsonObject();
        row.add("cid", comment.get("cid"));
        row.add("content", comment.get("content"));
        row.add("user", comment.get("user"));
        row.addProperty("digg_count", String.valueOf(count(comment, "digg")));
        row.addProperty("add_time", comment.get("time").getAsString());
        JsonObject to = comment.has("to") ? comments.get(comment.get("to").getAsString()) : null;
        if (to != null && !to.get("cid").equals(comment.get("root"))) {
            JsonObject replyTo = new JsonObject();
            replyTo.add("cid", to.get("cid"));
            replyTo.add("content", to.get("content"));
            replyTo.add("user", to.get("user"));
            row.add("reply_to_comment", replyTo);
        }
        return row;
    }

    /** The bytes of a stored item's video (made up from its uuid) at a path, or null for no such video. */
    byte[] video(String path) {
        for (JsonObject item : items) {
            if (item.has("playUrl") && item.get("playUrl").getAsString().equals(root + path)) {
                byte[] video = new byte[64 * 1024];
                byte[] uuid = item.get("uuid").getAsString().getBytes(StandardCharsets.UTF_8);
                for (int i = 0; i < video.length; i++) {
                    video[i] = uuid[i % uuid.length];
                }
                return video;
            }
        }
        return null;
    }

    JsonObject user(String uid) {
        return uid == null ? null : users.get(uid);
    }

    JsonObject language(String code) {
        for (JsonElement lang : data.getAsJsonArray("languages")) {
            if (lang.getAsJsonObject().get("code").getAsString().equals(code)) {
                return lang.getAsJsonObject();
            }
        }
        return null;
    }

    JsonObject channel(String cid) {
        for (JsonElement channel : data.getAsJsonArray("channels")) {
            if (channel.getAsJsonObject().get("id").getAsString().equals(cid)) {
                return channel.getAsJsonObject();
            }
        }
        return null;
    }

    /** The channel config: per language, one group of top channels for each scope. */
    JsonObject channelConfig() {
        JsonObject config = data.getAsJsonObject("channelVersion").deepCopy();
        JsonObject byLang = new JsonObject();
        for (JsonElement e : data.getAsJsonArray("channels")) {
            JsonObject channel = e.getAsJsonObject();
            String field = language(channel.get("lang").getAsString()).get("field").getAsString();
            if (!byLang.has(field)) {
                byLang.add(field, new JsonArray());
            }
            JsonObject group = null;
            for (JsonElement g : byLang.getAsJsonArray(field)) {
                if (g.getAsJsonObject().get("scope").equals(channel.get("scope"))) {
                    group = g.getAsJsonObject();
                }
            }
            if (group == null) {
                group = new JsonObject();
                group.add("scope", channel.get("scope"));
                group.add("topChannels", new JsonArray());
                group.add("bottomChannels", new JsonArray());
                byLang.getAsJsonArray(field).add(group);
            }
            group.getAsJsonArray("topChannels").add(channel);
        }
        config.add("data", byLang);
        return config;
    }

    /**
     * A user's post (UGC) published to a channel: its pictures (or video and cover) must be files
     * uploaded before. It goes first in the channel's feed; null if published, else why not.
     */
    synchronized String publish(String uid, String cid, JsonObject post, java.util.Collection<String> uploaded) {
        JsonObject user = user(uid);
        if (user == null || channel(cid) == null) {
            return "unknown user or channel";
        }
        List<String> files = new ArrayList<>();
        for (String list : new String[]{"images", "covers"}) {
            if (post.has(list)) {
                for (JsonElement image : post.getAsJsonArray(list)) {
                    files.add(image.getAsJsonObject().get("url").getAsString());
                }
            }
        }
        if (post.has("playUrl")) {
            files.add(post.get("playUrl").getAsString());
        }
        for (String file : files) {
            if (!uploaded.contains(file)) {
                return "file not uploaded: " + file;
            }
        }
        if (files.isEmpty()) {
            return "no pictures or video";
        }
        if (!post.has("covers")) {
            post.add("covers", post.get("images"));
        }
        post.addProperty("uuid", "p" + System.nanoTime());
        post.addProperty("cid", cid);
        post.add("author", user);
        post.addProperty("addTime", System.currentTimeMillis());
        items.add(0, post);
        return null;
    }

    /** Deletes a post of its author; false for another user's or an unknown post. */
    synchronized boolean deletePost(String uid, String tid) {
        JsonObject post = item(tid);
        if (post == null || !post.getAsJsonObject("author").get("uid").getAsString().equals(uid)) {
            return false;
        }
        return items.remove(post);
    }

    JsonObject item(String uuid) {
        for (JsonObject item : items) {
            if (item.get("uuid").getAsString().equals(uuid)) {
                return item;
            }
        }
        return null;
    }

    List<JsonObject> inChannel(String cid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject item : items) {
            if (item.get("cid").getAsString().equals(cid)) {
                list.add(item);
            }
        }
        return list;
    }

    /**
     * One page of a channel's feed for a device, newest first. "autorefresh", which the app asks
     * when a list starts, gets the newest page; a "pulldown" gets the items not served to the
     * device's list since, so nothing shows twice and nothing new is an empty page; a "pullup"
     * goes on from where the device's last page ended. Items the device disliked are left out.
     */
    synchronized List<JsonObject> page(String device, String feed, String cid, String act) {
        List<JsonObject> all = inChannel(cid);
        all.removeIf(item -> dislikes.contains(device + "/" + item.get("uuid").getAsString()));
        String key = device + "/" + feed + "/" + cid;
        if (act.equals("autorefresh")) {
            served.remove(key);
            cursors.remove(key);
        }
        Set<String> shown = served.computeIfAbsent(key, k -> new HashSet<>());
        int from = act.equals("pullup") ? Math.min(cursors.getOrDefault(key, 0), all.size()) : 0;
        List<JsonObject> page = new ArrayList<>();
        for (int i = from; i < all.size() && page.size() < pageSize; i++) {
            if (shown.add(all.get(i).get("uuid").getAsString())) {
                page.add(all.get(i));
                if (!act.equals("pulldown")) {
                    cursors.put(key, i + 1);
                }
            }
        }
        return page;
    }

    /** Other items of the item's channel, the most read first for "hot". */
    List<JsonObject> related(JsonObject item, boolean hot) {
        List<JsonObject> list = inChannel(item.get("cid").getAsString());
        list.remove(item);
        if (hot) {
            list.sort((a, b) -> Integer.compare(count(b, "readCount"), count(a, "readCount")));
        }
        return list.subList(0, Math.min(pageSize, list.size()));
    }

    private static int count(JsonObject item, String name) {
        return item.has(name) ? item.get(name).getAsInt() : 0;
    }

    /** The city nearest to a position, or the first city when the position is unknown. */
    JsonObject nearestCity(double lat, double lng, String lang) {
        JsonObject best = null;
        double bestDistance = Double.MAX_VALUE;
        for (JsonElement e : data.getAsJsonArray("cities")) {
            JsonObject city = e.getAsJsonObject();
            double dLat = city.get("lat").getAsDouble() - lat;
            double dLng = city.get("lng").getAsDouble() - lng;
            double distance = Double.isNaN(lat) ? 0 : dLat * dLat + dLng * dLng;
            if (distance < bestDistance) {
                best = city;
                bestDistance = distance;
            }
        }
        return city(best, lang);
    }

    List<JsonObject> cities(String lang) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement city : data.getAsJsonArray("cities")) {
            list.add(city(city.getAsJsonObject(), lang));
        }
        return list;
    }

    /** A city as the app reads it (CityBean), titled in the language asked for. */
    private static JsonObject city(JsonObject city, String lang) {
        JsonObject bean = new JsonObject();
        bean.add("id", city.get("id"));
        bean.add("name", city.get("name"));
        JsonObject titles = city.getAsJsonObject("titles");
        bean.add("title", titles.has(lang) ? titles.get(lang) : city.get("name"));
        bean.addProperty("language", lang);
        return bean;
    }

    /** Site navigation entries of a content language. */
    List<JsonElement> sites(String lang) {
        List<JsonElement> list = new ArrayList<>();
        for (JsonElement site : data.getAsJsonArray("sites")) {
            if (site.getAsJsonObject().get("lang").getAsString().equals(lang)) {
                list.add(site);
            }
        }
        return list;
    }

    /** Keeps a user's language settings; false when a code is not one of the languages. */
    boolean setLanguages(JsonObject user, String... codes) {
        for (String code : codes) {
            if (code != null && language(code) == null) {
                return false;
            }
        }
        user.addProperty("lang", codes[0]);
        user.addProperty("applang", codes[1]);
        user.addProperty("articlelang", codes[2]);
        return true;
    }

    /** The Roz ads (the app's own ads) of an ad key; none for an unknown key. */
    JsonElement rozAds(String adKey) {
        JsonObject ads = data.getAsJsonObject("rozAds");
        return adKey != null && ads.has(adKey) ? ads.get(adKey) : new JsonArray();
    }

    /** Keeps an ad log; its "adresult" is kept as the JSON array it was sent as. */
    void logAd(String type, Map<String, String[]> form) {
        JsonObject log = new JsonObject();
        log.addProperty("type", type);
        for (Map.Entry<String, String[]> field : form.entrySet()) {
            String value = field.getValue()[0];
            log.add(field.getKey(), field.getKey().equals("adresult") ? new JsonParser().parse(value) : new JsonPrimitive(value));
        }
        adLogs.add(log.toString());
    }

    /** The stored upgrade when its version is newer than the client's, else null. */
    JsonObject upgradeFor(String clientVersion) {
        JsonObject upgrade = data.getAsJsonObject("upgrade");
        String[] target = upgrade.getAsJsonObject("targetVersion").get("version").getAsString().split("\\.");
        String[] client = String.valueOf(clientVersion).split("\\.");
        for (int i = 0; i < target.length; i++) {
            int have = i < client.length && client[i].matches("\\d+") ? Integer.parseInt(client[i]) : 0;
            if (Integer.parseInt(target[i]) != have) {
                return Integer.parseInt(target[i]) > have ? upgrade : null;
            }
        }
        return null;
    }

    List<JsonElement> list(String name) {
        List<JsonElement> list = new ArrayList<>();
        data.getAsJsonArray(name).forEach(list::add);
        return Collections.unmodifiableList(list);
    }

    // Follows and notifications (lib_club_social): who follows whom (by pid), and each user's
    // messages with how many of them were read (new ones come first).
    final Map<String, Set<String>> follows = new ConcurrentHashMap<>();
    final Map<String, List<JsonObject>> messages = new ConcurrentHashMap<>();
    final Map<String, Integer> readCount = new ConcurrentHashMap<>();

    /** A user by uid or pid. */
    JsonObject person(String id) {
        for (JsonObject user : users.values()) {
            if (id != null && (id.equals(user.get("uid").getAsString()) || id.equals(user.get("pid").getAsString()))) {
                return user;
            }
        }
        return null;
    }

    /** 0 not followed, 1 followed, 2 both follow each other. */
    int followState(String pid, String target) {
        if (!follows.getOrDefault(pid, Collections.emptySet()).contains(target)) {
            return 0;
        }
        return follows.getOrDefault(target, Collections.emptySet()).contains(pid) ? 2 : 1;
    }

    /** The user follows (or stops following) a target; the target gets a follow message. Null for an unknown user. */
    public synchronized String follow(String uid, String target, boolean on) {
        JsonObject user = person(uid);
        JsonObject other = person(target);
        if (user == null || other == null || user == other) {
            return null;
        }
        String pid = user.get("pid").getAsString();
        String otherPid = other.get("pid").getAsString();
        Set<String> set = follows.computeIfAbsent(pid, k -> ConcurrentHashMap.newKeySet());
        if (on && set.add(otherPid)) {
            JsonObject message = new JsonObject();
            message.addProperty("type", 7);
            message.addProperty("messageTime", System.currentTimeMillis());
            JsonObject from = new JsonObject();
            from.addProperty("id", pid);
            from.addProperty("name", user.has("nickname") ? user.get("nickname").getAsString() : pid);
            from.add("avatar", user.get("avatar"));
            message.add("user", from);
            JsonObject about = new JsonObject();
            about.addProperty("message", "");
            message.add("target", about);
            messages.computeIfAbsent(otherPid, k -> new CopyOnWriteArrayList<>()).add(0, message);
        } else if (!on) {
            set.remove(otherPid);
        }
        return String.valueOf(followState(pid, otherPid));
    }

    /** The followers (or followed users) of an author, each with the viewer's follow state. */
    public List<JsonObject> followList(String author, boolean followers, String viewerUid) {
        JsonObject viewer = person(viewerUid);
        String viewerPid = viewer == null ? "" : viewer.get("pid").getAsString();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject user : users.values()) {
            String pid = user.get("pid").getAsString();
            boolean linked = followers ? follows.getOrDefault(pid, Collections.emptySet()).contains(author)
                    : follows.getOrDefault(author, Collections.emptySet()).contains(pid);
            if (linked) {
                JsonObject info = new JsonObject();
                info.addProperty("pid", pid);
                info.add("nickname", user.get("nickname"));
                info.add("avatarUrl", user.get("avatar"));
                JsonObject row = new JsonObject();
                row.add("userBaseInfo", info);
                row.addProperty("state", followState(viewerPid, pid));
                row.addProperty("stateAsCurrentUser", followState(viewerPid, pid));
                list.add(row);
            }
        }
        return list;
    }

    /** Users whose nickname contains the keyword, with the searcher's follow state. */
    List<JsonObject> searchUsers(String keyword, String viewerPid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject user : users.values()) {
            if (user.has("nickname") && keyword != null
                    && user.get("nickname").getAsString().toLowerCase().contains(keyword.toLowerCase())) {
                JsonObject row = new JsonObject();
                row.add("pid", user.get("pid"));
                row.add("nickname", user.get("nickname"));
                row.add("avatar", user.get("avatar"));
                row.addProperty("followState", followState(viewerPid, user.get("pid").getAsString()));
                list.add(row);
            }
        }
        return list;
    }

    /** The contacts of an address book who are users (same phone), with the viewer's follow state. */
    List<JsonObject> contactsOnApp(JsonArray contacts, String viewerPid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : contacts) {
            JsonObject contact = element.getAsJsonObject();
            for (JsonObject user : users.values()) {
                if (user.has("phone") && contact.has("phone")
                        && user.get("phone").getAsString().equals(contact.get("phone").getAsString())) {
                    JsonObject row = contact.deepCopy();
                    row.add("pid", user.get("pid"));
                    row.addProperty("followState", followState(viewerPid, user.get("pid").getAsString()));
                    list.add(row);
                }
            }
        }
        return list;
    }

    /** A page of 10 of the user's messages (np -1 on the last); reading page 1 marks all read. */
    JsonObject messagePage(String pid, int page) {
        List<JsonObject> all = messages.getOrDefault(pid, Collections.emptyList());
        int from = Math.max(0, (page - 1) * 10);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 200);
        answer.addProperty("succ", true);
        JsonArray data = new JsonArray();
        all.subList(Math.min(from, all.size()), Math.min(from + 10, all.size())).forEach(data::add);
        answer.add("data", data);
        answer.addProperty("np", from + 10 < all.size() ? page + 1 : -1);
        if (page <= 1) {
            readCount.put(pid, all.size());
        }
        return answer;
    }

    public int unreadCount(String pid) {
        return messages.getOrDefault(pid, Collections.emptyList()).size() - readCount.getOrDefault(pid, 0);
    }

    /** Keeps an article report ("tid/reason/description") when the item is stored and a reason given. */
    boolean reportArticle(String tid, String reason, String desc) {
        if (item(tid) == null || reason == null || reason.isEmpty()) {
            return false;
        }
        reports.add(tid + "/" + reason + "/" + (desc == null ? "" : desc));
        return true;
    }
}
