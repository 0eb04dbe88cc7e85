/*
 * Backend stand-in (test build): the app's server, which can't be had, replaced by an HTTP server
 * on 127.0.0.1 at a free port (okhttp's MockWebServer with this Dispatcher). It answers the
 * endpoints the app's jobs call from the Store (seeded by data.json beside this file).
 * Requests to the signed services (api/, award/, ad/) must carry an X-Ca-Signature made with the
 * secret of their X-Ca-App-Key (checked with the app's own SignUtil; 403 otherwise), a token that
 * token/get handed out (453 otherwise) and a known uid (101 otherwise). Encrypted requests
 * (X-Ca-Encryption-Type 1) have their body AES-decrypted and their answer AES-encrypted with that
 * secret. An answer sets a SESSION cookie when the request carries none the server knows.
 * start() sets the system property that lib_apidata's Constants builds its base URLs from.
 */
package com.solvivo.stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.http.tools.SignUtil;
import com.solvivo.lib_apidata.utils.AESUtil;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public class BackendServer extends Dispatcher {

    private static final List<String> SIGNED = Arrays.asList("api", "award", "ad");
    private static final List<String> FEED = Arrays.asList("autorefresh", "pulldown", "pullup");
    // A 16x9 grey PNG: the picture behind every image URL of the data.
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAABAAAAAJCAIAAAC0SDtlAAAAFElEQVR42mPYsOMASYhhVMOg0AAAeZ42kIaSAHcAAAAASUVORK5CYII=";
    private static final Gson GSON = new Gson();
    // Kept here so that its level holds (the logging framework keeps loggers weakly).
    private static final Logger MOCK_WEB_SERVER_LOG = Logger.getLogger(MockWebServer.class.getName());
    private static BackendServer sInstance;

    public final String root;
    public final Store store;
    /** The settings, feedback, update and we-media endpoints with their state. */
    public final SettingMeEndpoints settingMe;
    public final AwardEndpoints award;
    /**
     * Every request received, oldest first. Robolectric tests reach them through members of JDK
     * types only (getPath, getHeader): MockWebServer's classes live outside the sandbox.
     */
    public final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    private final MockWebServer server = new MockWebServer();

    /** Starts the server once per JVM and points the app's service addresses at it. */
    public static synchronized BackendServer start() {
        if (sInstance == null) {
            try {
                sInstance = new BackendServer();
            } catch (IOException e) {
                throw new IllegalStateException("backend stand-in did not start", e);
            }
        }
        return sInstance;
    }

    private BackendServer() throws IOException {
        MOCK_WEB_SERVER_LOG.setLevel(Level.WARNING);
        server.setDispatcher(this);
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        root = "http://127.0.0.1:" + server.getPort() + "/";
        store = new Store(root);
        settingMe = new SettingMeEndpoints(store);
        award = new AwardEndpoints(store);
        System.setProperty(Constants.SERVER_PROPERTY, root);
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        requests.add(request);
        HttpUrl url = request.getRequestUrl();
        List<String> segments = url.pathSegments();
        String service = segments.get(0);
        List<String> path = segments.subList(1, segments.size());
        MockResponse response = new MockResponse();
        byte[] file = settingMe.file(String.join("/", segments));
        if (file != null) {
            return response.setBody(new Buffer().write(file));
        }
        if (service.equals("files")) {
            byte[] video = store.video(String.join("/", segments));
            if (video != null) {
                return response.setHeader("Content-Type", "video/mp4").setBody(new Buffer().write(video));
            }
            return url.encodedPath().endsWith(".png")
                    ? response.setHeader("Content-Type", "image/png").setBody(new Buffer().write(Base64.getDecoder().decode(PNG)))
                    : response.setResponseCode(404);
        }
        String session = cookie(request.getHeader("Cookie"), "SESSION");
        if (session == null || !store.sessions.contains(session)) {
            response.addHeader("Set-Cookie", "SESSION=" + store.newSession() + "; Path=/; HttpOnly");
        }
        String secret = store.secrets.get(String.valueOf(request.getHeader("X-Ca-App-Key")));
        boolean encrypted = "1".equals(request.getHeader("X-Ca-Encryption-Type"));
        String body;
        try {
            String content = request.getBody().clone().readUtf8();
            Map<String, String[]> form = form(request.getHeader("Content-Type"), content);
            if (SIGNED.contains(service) && (secret == null || !signatureMatches(request, url, secret, form))) {
                body = error(403, "bad signature");
            } else {
                body = refusal(url, String.join("/", path), service, request.getHeader("X-Ca-Access-Token"));
                if (body == null) {
                    if (encrypted && !content.isEmpty()) {
                        content = AESUtil.decrypt(content, secret);
                        form = form(request.getHeader("Content-Type"), content);
                    }
                    // One answer at a time reads or changes the data: a like arriving while an item
                    // is written out would change the item under the writer.
                    synchronized (store) {
                        body = answer(service, path, url, form, content);
                    }
                }
                if (body == null) {
                    response.setResponseCode(404);
                    body = error(404, "no such endpoint");
                }
                if (encrypted) {
                    body = AESUtil.encrypt(body, secret);
                }
            }
        } catch (Exception e) {
            response.setResponseCode(500);
            body = error(500, String.valueOf(e));
        }
        return response.setHeader("Content-Type", "application/json; charset=utf-8").setBody(body);
    }

    /** The error answer a signed request gets for a bad token or uid; null if none. */
    private String refusal(HttpUrl url, String path, String service, String token) {
        if (!SIGNED.contains(service) || path.equals("token/get")) {
            return null;
        }
        if (!store.tokens.contains(String.valueOf(token))) {
            return error(453, "access token expired");
        }
        if (!path.endsWith("user/login") && store.user(url.queryParameter("uid")) == null) {
            return error(101, "unknown uid");
        }
        return null;
    }

    /** Signs what arrived the way SignHeaderInterceptor signs what it sends, and compares. */
    private static boolean signatureMatches(RecordedRequest request, HttpUrl url, String secret,
                                            Map<String, String[]> form) throws IOException {
        String names = request.getHeader("X-Ca-Signature-Headers");
        String signature = request.getHeader("X-Ca-Signature");
        if (names == null || signature == null) {
            return false;
        }
        Map<String, String> headers = new HashMap<>();
        for (String name : request.getHeaders().names()) {
            headers.put(name, request.getHeader(name));
        }
        Map<String, String[]> params = new HashMap<>(form);
        for (String name : url.queryParameterNames()) {
            List<String> values = new ArrayList<>();
            for (String value : url.queryParameterValues(name)) {
                values.add(value == null ? "" : value);
            }
            if (params.containsKey(name)) {
                values.addAll(Arrays.asList(params.get(name)));
            }
            params.put(name, values.toArray(new String[0]));
        }
        return signature.equals(SignUtil.sign(secret, request.getMethod(),
                URLDecoder.decode(url.encodedPath(), "UTF-8"), headers, params, Arrays.asList(names.split(","))));
    }

    private String answer(String service, List<String> segments, HttpUrl url, Map<String, String[]> form, String content)
            throws IOException {
        String path = String.join("/", segments);
        String lang = url.queryParameter("lang");
        String settingOrMe = settingMe.answer(service, path, url, form, content);
        if (settingOrMe != null) {
            return settingOrMe;
        }
        if (service.equals("log") && (path.equals("log") || path.startsWith("article/"))) {
            store.keepLog(path, url, form, content);
            return ok(null);
        }
        if (service.equals("push") && path.startsWith("log/notification/")) {
            store.keepLog(path, url, form, content); // push receipts (PushAPI), kept with the logs
            return ok(null);
        }
        if (service.equals("share") && segments.size() == 8 && path.startsWith("share/userMotivation/")) {
            JsonObject link = store.inviteLink(segments.get(6), segments.get(7));
            return link == null ? null : link.toString();
        }
        boolean ugc = segments.size() == 7 && segments.get(0).equals("ugc");
        if (service.equals("share") && (segments.size() == 6 || ugc) && store.item(segments.get(segments.size() - 1)) != null) {
            JsonObject link = new JsonObject();
            link.addProperty("id", segments.get(segments.size() - 1));
            link.addProperty("url", root + "share/page/@#");
            return link.toString();
        }
        String awardAnswer = award.answer(service, path, url, form);
        if (awardAnswer != null) {
            return awardAnswer;
        }
        if (service.equals("award")) {
            switch (path) {
                case "naviconf/listsite":
                    return ok(store.sites(lang));
                case "naviconf/list":
                    return ok(store.list("tasks"));
                case "naviconf/listnoticemsg":
                    return ok(store.list("notices"));
                default:
                    return null;
            }
        }
        if (service.equals("ad")) {
            return ads(path, url, form);
        }
        if (service.equals("otp")) {
            return otp(path, url);
        }
        if (!service.equals("api") || segments.isEmpty()) {
            return null;
        }
        switch (path) {
            case "token/get":
                return ok(store.newToken());
            case "config/global":
                JsonObject config = store.data.getAsJsonObject("globalConfig").deepCopy();
                config.addProperty("scode", "200");
                config.addProperty("shareApiUrl", root + "share/");
                return config.toString();
            case "channel/conf/v2/get":
                return ok(store.channelConfig());
            case "common/region/get/v2":
                return ok(store.nearestCity(number(url, "lat"), number(url, "lng"), lang));
            case "common/region/list":
                return ok(page(store.cities(lang), store.cities(lang).size()));
            case "setup/langmode":
                JsonObject user = store.user(url.queryParameter("uid"));
                return store.setLanguages(user, lang, url.queryParameter("applang"), url.queryParameter("articlelang"))
                        ? ok(null) : error(400, "unknown language");
            case "user/logout":
                JsonObject out = store.logout(value(form, "uid"), cookie(value(form, "cookie"), "SESSION"));
                return out == null ? error(400, "unknown uid") : out.toString();
            case "common/float/button/get":
                return ok(store.list("floatingEntries"));
            case "article/like":
                return store.like(url.queryParameter("uid"), url.queryParameter("tid"))
                        ? ok(null) : error(404, "no such article");
            case "comments/list/tid":
                return store.commentPage(url.queryParameter("tid"), (int) number(url, "p")).toString();
            case "comments/list/reply":
                return store.replyPage(url.queryParameter("cid"), (int) number(url, "p")).toString();
            case "comments":
                String cid = store.postComment(param(form));
                return cid == null ? error(400, "empty comment or unknown root") : "{\"cid\": \"" + cid + "\"}";
            case "comments/digg":
                return store.likeComment(param(form).get("uid").getAsString(), param(form).get("cid").getAsString())
                        ? ok(null) : error(404, "no such comment");
            case "comments/delete":
                return store.deleteComment(param(form).get("uid").getAsString(), param(form).get("cid").getAsString())
                        ? ok(null) : error(403, "not the author's comment");
            case "comments/report":
                store.reports.add(value(form, "param"));
                return ok(null);
            case "article/share":
                store.keepLog(path, url, form, content);
                return ok(null);
            case "article/dislike":
                return store.dislike(url.queryParameter("did"), url.queryParameter("tid"))
                        ? ok(null) : error(404, "no such article");
            case "article/report":
                // An unknown article or no reason: HTTP 404 (the app reads no body of this answer).
                return store.reportArticle(url.queryParameter("tid"), value(form, "val"), value(form, "desc")) ? ok(null) : null;
            default:
                break;
        }
        String social = social(path, url, content);
        if (social != null) {
            return social;
        }
        if (path.endsWith("/user/info/get") || path.endsWith("/user/info/put") || path.equals("user/info/update")
                || path.endsWith("/user/account/bind")) {
            return profile(path, url, form, content);
        }
        if (path.equals("user/follow/state/get") || (segments.size() == 4 && path.contains("/user/home/"))
                || path.equals("pgc/article/foruser") || path.endsWith("/article/list/foruser/wemedia")
                || path.endsWith("/article/list/foruser/app")) {
            return authorPage(path, url, segments.get(segments.size() - 1));
        }
        if (path.endsWith("/user/login")) {
            return form.containsKey("account") ? ok(store.login(value(form, "account"), value(form, "acctype"),
                    value(form, "nickname"), value(form, "avatar"))) : error(400, "no account");
        }
        if (path.startsWith("common/upgrade/")) {
            return ok(store.upgradeFor(url.queryParameter("mver")));
        }
        if (path.endsWith("/user/account/list")) {
            return ok(store.accounts(url.queryParameter("uid")));
        }
        if (path.startsWith("log/")) {
            store.keepLog(path, url, form, content);
            return ok(null);
        }
        if (segments.size() == 2 && segments.get(0).equals("article")) {
            return newsData(segments.get(1), url);
        }
        if (segments.size() == 3 && segments.get(1).equals("article") && segments.get(2).equals("publish")) {
            JsonObject post = new JsonParser().parse(content).getAsJsonObject();
            String refused = store.publish(url.queryParameter("uid"), url.queryParameter("cid"), post, settingMe.uploads.values());
            if (refused != null) {
                return error(400, refused);
            }
            JsonObject published = new JsonObject();
            published.add("uuid", post.get("uuid"));
            return ok(published);
        }
        if (segments.size() == 3 && segments.get(1).equals("article") && segments.get(2).equals("delete")) {
            return store.deletePost(url.queryParameter("uid"), url.queryParameter("tid"))
                    ? ok(null) : error(403, "not the author's post");
        }
        if (segments.size() >= 3 && segments.get(1).equals("article")) {
            return articles(segments.get(0), String.join("/", segments.subList(2, segments.size())), url);
        }
        return null;
    }

    /**
     * Follows, user search and messages (lib_club_social): follow state is kept per user in the
     * store, a follow leaves the followed user a message, and reading the first page of messages
     * marks them read.
     */
    private String social(String path, HttpUrl url, String content) {
        String uid = url.queryParameter("uid");
        JsonObject me = store.person(uid);
        String myPid = me == null ? "" : me.get("pid").getAsString();
        switch (path) {
            case "user/follow/create":
            case "user/follow/cancel":
                String state = store.follow(uid, url.queryParameter("following"), path.endsWith("create"));
                return state == null ? error(404, "unknown user") : ok(state);
            case "user/follow/follower/list":
            case "user/follow/following/list":
                List<JsonObject> list = store.followList(url.queryParameter("authorid"), path.contains("follower"), uid);
                int from = (int) number(url, "from");
                return ok(page(list.subList(Math.min(from, list.size()),
                        Math.min(from + (int) number(url, "size"), list.size())), list.size()));
            case "msg/v1/user/list/all":
                return store.messagePage(url.queryParameter("pid"), (int) number(url, "p")).toString();
            case "msg/v1/user/unread/count":
                return ok(store.unreadCount(myPid));
            default:
                break;
        }
        if (path.endsWith("/common/smsconfig")) {
            Map<String, String> sms = new HashMap<>();
            sms.put("content", "Join me on Free News Videos: " + root + "share/download/"
                    + (me == null || !me.has("inviteCode") ? "" : me.get("inviteCode").getAsString()));
            return ok(sms);
        }
        if (path.endsWith("/suser/addressbook")) {
            return ok(store.contactsOnApp(new JsonParser().parse(content).getAsJsonObject().getAsJsonArray("contacts"), myPid));
        }
        if (path.endsWith("/user/search")) {
            List<JsonObject> found = store.searchUsers(url.queryParameter("wd"), url.queryParameter("pid"));
            int from = (int) number(url, "from");
            return ok(page(found.subList(Math.min(from, found.size()),
                    Math.min(from + (int) number(url, "size"), found.size())), found.size()));
        }
        return null;
    }

    /**
     * An author's page: the author (user/home, with followers and the reader's follow state), whether
     * the reader follows the author (user/follow/get), and the author's articles (pgc/article/foruser, atype 0) and
     * posts and videos (list/foruser/wemedia and /app, every other atype), a page at a time from "from".
     */
    private String authorPage(String path, HttpUrl url, String last) {
        String uid = url.queryParameter("uid");
        if (path.startsWith("user/follow/")) {
            String pid = url.queryParameter("following");
            JsonObject reader = store.person(uid);
            if (store.author(pid, uid) == null || reader == null) {
                return error(404, "no such user");
            }
            return ok(store.followState(reader.get("pid").getAsString(), pid) > 0 ? 1 : 0);
        }
        if (path.contains("/user/home/")) {
            JsonObject author = store.author(last, uid);
            return author == null ? error(404, "no such user") : ok(author);
        }
        boolean articles = !path.endsWith("/wemedia") && !path.endsWith("/app");
        String author = url.queryParameter("authorid");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject item : store.items) {
            if (item.getAsJsonObject("author").get("pid").getAsString().equals(author)
                    && (item.get("atype").getAsInt() == 0) == articles) {
                list.add(item);
            }
        }
        int from = (int) number(url, "from");
        int size = (int) number(url, "size");
        return ok(page(list.subList(Math.min(from, list.size()), Math.min(from + size, list.size())), list.size()));
    }

    /**
     * The signed-in user's profile: read (the nickname URL-encoded, as the app decodes it), saved
     * whole (info/put, a JSON body) or in part (info/update), and a phone number bound to it
     * (refused when it signs in another user).
     */
    private String profile(String path, HttpUrl url, Map<String, String[]> form, String content) throws IOException {
        JsonObject user = store.user(url.queryParameter("uid"));
        if (user == null) {
            return error(101, "unknown uid");
        }
        if (path.endsWith("/user/info/get")) {
            return ok(store.profile(user));
        }
        if (path.endsWith("/user/account/bind")) {
            return store.bindPhone(user, value(form, "account")) ? ok(null) : error(400, "bound to another user");
        }
        JsonObject changes = path.endsWith("/user/info/put") ? new JsonParser().parse(content).getAsJsonObject() : new JsonObject();
        if (path.equals("user/info/update")) {
            changes.addProperty("nickname", URLDecoder.decode(url.queryParameter("nickname"), "UTF-8"));
            changes.addProperty("avatar", url.queryParameter("avatar"));
            changes.addProperty("description", URLDecoder.decode(url.queryParameter("describe"), "UTF-8"));
        }
        store.updateProfile(user, changes);
        return ok("ok");
    }

    /**
     * otp/sms/...: the SMS one-time-code service (a plain stand-in): send issues a 6-digit code for
     * the number (kept in the store, no SMS goes out), verify accepts the number's last code once.
     */
    private String otp(String path, HttpUrl url) {
        String mobile = url.queryParameter("mobiles");
        JsonObject bean = new JsonObject();
        boolean done = mobile != null && (path.equals("sms/send") ? store.issueOtp(mobile) != null
                : path.equals("sms/verify") && store.checkOtp(mobile, url.queryParameter("otp")));
        bean.addProperty("scode", done ? "200" : "400");
        bean.addProperty("sinfo", done ? "ok" : "wrong number or code");
        return bean.toString();
    }

    /**
     * ad/adapi/...: the ad slots of every location with the list settings, the Roz ads of an ad
     * key (none for an unknown key), and the ad logs, which the store keeps.
     */
    private String ads(String path, HttpUrl url, Map<String, String[]> form) {
        if (path.equals("adapi/fetch/loc")) {
            return ok(store.data.get("adSlots"));
        }
        if (path.equals("adapi/fetch/rozad")) {
            return ok(store.rozAds(url.queryParameter("adKey")));
        }
        if (path.startsWith("adapi/log/")) {
            store.logAd(path.substring("adapi/log/".length()), form);
            // The app reads nothing from a log's answer: an empty body.
            return "";
        }
        return null;
    }

    /** article/{act}: a feed page or a related list as PgcNewsResult / PgcRelatedResult. */
    private String newsData(String act, HttpUrl url) {
        List<JsonObject> list;
        if (FEED.contains(act)) {
            String cid = url.queryParameter("cid");
            if (store.channel(cid) == null) {
                return error(404, "no such channel");
            }
            list = store.page(url.queryParameter("did"), "article", cid, act);
        } else {
            JsonObject item = store.item(url.queryParameter("tid"));
            if (item == null) {
                return error(404, "no such article");
            }
            list = store.related(item, false);
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject item : list) {
            items.add(newsItem(item));
        }
        JsonObject result = new JsonObject();
        result.addProperty("scode", "200");
        result.addProperty("uid", url.queryParameter("uid"));
        result.add("page", GSON.toJsonTree(page(items, items.size())));
        return result.toString();
    }

    /** A stored item in the shape of PgcNewsItem. */
    private static JsonObject newsItem(JsonObject item) {
        JsonObject news = new JsonObject();
        for (String name : new String[]{"uuid", "atype", "cid", "title", "sourceId", "strategyId", "commentCount"}) {
            if (item.has(name)) {
                news.add(name, item.get(name));
            }
        }
        news.add("author", item.getAsJsonObject("author").get("nickname"));
        news.add("image", item.getAsJsonArray("covers").get(0).getAsJsonObject().get("url"));
        news.addProperty("rTime", item.get("addTime").getAsString());
        return news;
    }

    /**
     * {app}/article/{act}: a channel's feed (a list for "pgc", a Page for the others), the items
     * related to one, or one item's detail.
     */
    private String articles(String app, String act, HttpUrl url) {
        String cid = url.queryParameter("cid");
        if (FEED.contains(act) || act.equals("list/top")) {
            if (store.channel(cid) == null) {
                return error(404, "no such channel");
            }
            List<JsonObject> list = new ArrayList<>();
            if (act.equals("list/top")) {
                for (JsonObject item : store.inChannel(cid)) {
                    if (item.has("top")) {
                        list.add(item);
                    }
                }
            } else {
                list = store.page(url.queryParameter("did"), app, cid, act);
                // The local channel's items are those of the city asked for (cval).
                String city = url.queryParameter("cval");
                list.removeIf(item -> item.has("city") && !item.get("city").getAsString().equals(city));
            }
            return app.equals("pgc") ? ok(list) : ok(page(list, store.inChannel(cid).size()));
        }
        JsonObject item = store.item(url.queryParameter("tid"));
        if (item == null) {
            return error(404, "no such article");
        }
        if (act.startsWith("related") || act.equals("list/related")) {
            return ok(store.related(item, act.endsWith("hot")));
        }
        return ok(item);
    }

    private static Map<String, Object> page(List<?> items, int total) {
        Map<String, Object> page = new HashMap<>();
        page.put("total", total);
        page.put("items", items);
        return page;
    }

    static String ok(Object data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 200);
        answer.addProperty("succ", true);
        answer.addProperty("code", 200);
        answer.addProperty("msg", "ok");
        answer.add("data", GSON.toJsonTree(data));
        return answer.toString();
    }

    static String error(int status, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("succ", false);
        answer.addProperty("code", status);
        answer.addProperty("msg", msg);
        return answer.toString();
    }

    private static double number(HttpUrl url, String name) {
        try {
            return Double.parseDouble(url.queryParameter(name));
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    private static String cookie(String header, String name) {
        if (header != null) {
            for (String pair : header.split(";")) {
                String[] parts = pair.trim().split("=", 2);
                if (parts.length == 2 && parts[0].equals(name)) {
                    return parts[1];
                }
            }
        }
        return null;
    }

    /** The JSON object the comment endpoints take in their "param" field. */
    private static JsonObject param(Map<String, String[]> form) {
        return new JsonParser().parse(value(form, "param")).getAsJsonObject();
    }

    private static String value(Map<String, String[]> form, String name) {
        return form.containsKey(name) ? form.get(name)[0] : null;
    }

    /** The fields of a form-encoded body; none for other bodies. */
    private static Map<String, String[]> form(String contentType, String content) throws IOException {
        Map<String, String[]> form = new HashMap<>();
        if (contentType == null || !contentType.startsWith("application/x-www-form-urlencoded") || content.isEmpty()) {
            return form;
        }
        for (String pair : content.split("&")) {
            String[] parts = pair.split("=", 2);
            String name = URLDecoder.decode(parts[0], "UTF-8");
            String value = parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "";
            String[] old = form.get(name);
            String[] values = old == null ? new String[1] : Arrays.copyOf(old, old.length + 1);
            values[values.length - 1] = value;
            form.put(name, values);
        }
        return form;
    }
}
