/*
 * Backend stand-in (test build): the reward endpoints (award/). A user's coins, balance, shared
 * articles and inviter are kept on the store's user. Sharing an article (task/done) pays its coins
 * once; an invite code is taken once per user, and only another user's.
 */
package com.solvivo.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;

import static com.solvivo.stubs.server.BackendServer.ok;

public class AwardEndpoints {
    /** Coins a shared article pays. */
    static final int SHARE_COINS = 10;

    private final Store store;

    AwardEndpoints(Store store) {
        this.store = store;
    }

    /** The answer of a reward endpoint, or null when the path is none of them. */
    String answer(String service, String path, HttpUrl url, Map<String, String[]> form) {
        if (!service.equals("award")) {
            return null;
        }
        JsonObject award = store.data.getAsJsonObject("award");
        synchronized (store) {
            JsonObject user = store.user(url.queryParameter("uid"));
            switch (path) {
                case "user/me":
                    JsonObject me = new JsonObject();
                    me.add("user", user);
                    me.addProperty("contact", award.get("contact").getAsString());
                    JsonObject asset = new JsonObject();
                    asset.addProperty("reward", String.format("%.2f", coins(user) / 100.0));
                    asset.addProperty("todayScore", String.valueOf(coins(user)));
                    me.add("userAsset", asset);
                    JsonObject checkIn = new JsonObject();
                    checkIn.addProperty("isCheckIn", 0);
                    checkIn.addProperty("coin", award.get("checkInCoins").getAsInt());
                    me.add("checkInDto", checkIn);
                    return ok(me);
                case "broadcast/withdraw":
                    return ok(award.get("broadcast"));
                case "article/list":
                    boolean shared = "1".equals(url.queryParameter("isShare"));
                    List<JsonObject> list = new ArrayList<>();
                    for (JsonElement uuid : award.getAsJsonArray("shareArticles")) {
                        if (shared(user, uuid.getAsString()) == shared) {
                            JsonObject item = store.item(uuid.getAsString());
                            JsonObject article = new JsonObject();
                            for (String key : new String[]{"uuid", "title", "covers"}) {
                                article.add(key, item.get(key));
                            }
                            article.addProperty("atype", item.get("atype").getAsString());
                            article.addProperty("afrom", shared ? 1 : 0);
                            article.addProperty("msg", "+" + SHARE_COINS + " coins");
                            list.add(article);
                        }
                    }
                    return ok(list);
                case "task/done":
                    String uuid = url.queryParameter("articleId");
                    JsonObject done = new JsonObject();
                    boolean paid = store.item(String.valueOf(uuid)) != null && !shared(user, uuid);
                    if (paid) {
                        sharedOf(user).add(uuid);
                        user.addProperty("coins", coins(user) + SHARE_COINS);
                    }
                    done.addProperty("income", paid ? SHARE_COINS : 0);
                    done.addProperty("taskStatus", paid ? 1 : 0);
                    return ok(done);
                case "invite/add":
                    String code = form.containsKey("inviteCode") ? form.get("inviteCode")[0] : "";
                    JsonObject inviter = null;
                    for (JsonObject other : store.users.values()) {
                        if (other.has("inviteCode") && code.equals(other.get("inviteCode").getAsString())) {
                            inviter = other;
                        }
                    }
                    // codes of AwardHelper: 0 taken, 21 not a code of another user, 22 this user was invited already
                    int answer = inviter == null || inviter == user ? 21 : user.has("invitedBy") ? 22 : 0;
                    if (answer == 0) {
                        user.addProperty("invitedBy", inviter.get("uid").getAsString());
                    }
                    JsonObject result = new JsonObject();
                    result.addProperty("status", 200);
                    result.addProperty("succ", answer == 0);
                    result.addProperty("code", answer);
                    result.addProperty("msg", answer == 0 ? "ok" : "refused");
                    return result.toString();
                default:
                    return null;
            }
        }
    }

    private static int coins(JsonObject user) {
        return user.has("coins") ? user.get("coins").getAsInt() : 0;
    }

    private static JsonArray sharedOf(JsonObject user) {
        if (!user.has("shared")) {
            user.add("shared", new JsonArray());
        }
        return user.getAsJsonArray("shared");
    }

    private static boolean shared(JsonObject user, String uuid) {
        for (JsonElement e : sharedOf(user)) {
            if (e.getAsString().equals(uuid)) {
                return true;
            }
        }
        return false;
    }
}
