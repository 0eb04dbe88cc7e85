/*
 * Exercises the local storage layer against Robolectric's application: the greenDAO session's
 * tables, and the like, push history, channel and unsent post caches. Writes that the caches hand
 * to the database thread are followed by DbTasks.drain before any assertion reads them back. The
 * channel cache is read straight after saving, with no drain. Small helpers build the push history
 * rows and the channel configs, and each test checks only what the caches' reads return.
 */
package com.solvivo.lib_apidata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import com.google.gson.Gson;
import com.solvivo.lib_apidata.cache.ChannelCache;
import com.solvivo.lib_apidata.cache.LikeCache;
import com.solvivo.lib_apidata.cache.PostArticleCache;
import com.solvivo.lib_apidata.cache.PushHistoryCache;
import com.solvivo.lib_apidata.db.DBHelper;
import com.solvivo.lib_apidata.db.greendao.DaoSession;
import com.solvivo.lib_apidata.entities.PushHistory;
import com.solvivo.lib_apidata.entities.channel.ChannelConfig;
import com.solvivo.lib_apidata.entities.channel.ChannelItem;
import com.solvivo.lib_apidata.entities.ugcbean.UgcUploadBean;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;

import org.greenrobot.greendao.AbstractDao;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CacheTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void databaseHoldsATableForEveryRegisteredDao() {
        DaoSession session = DBHelper.getDaoSession(context);
        // Twenty is the number of DAOs the session registers, so adding or removing an entity has
        // to change this number too.
        assertEquals(20, session.getAllDaos().size());
        for (AbstractDao<?, ?> dao : session.getAllDaos()) {
            // sqlite_master lists the tables SQLite created, so a DAO whose table is absent fails
            // here with its table name as the message.
            Cursor cursor = session.getDatabase().rawQuery(
                    "SELECT name FROM sqlite_master WHERE type='table' AND name=?", new String[]{dao.getTablename()});
            try {
                assertTrue(dao.getTablename(), cursor.moveToFirst());
            } finally {
                cursor.close();
            }
            // count() runs a real query against each table, which throws if the table cannot be
            // read.
            dao.count();
        }
    }

    @Test
    public void likeCacheKeepsTheLatestCountAndForgetsAnUnlike() throws Exception {
        LikeCache cache = new LikeCache(context);
        // Two likes for the same id: the later count, 6, must win, and drain makes sure both
        // queued writes finished before the reads.
        cache.updateLike("article-1", 5, true);
        cache.updateLike("article-1", 6, true);
        DbTasks.drain();
        assertTrue(cache.getIsLiked("article-1"));
        assertEquals(6, cache.getLikeCount("article-1"));
        assertFalse(cache.getIsLiked("article-2"));

        // Unliking forgets the entry, so its count reads 0 rather than the earlier 6.
        cache.updateLike("article-1", 6, false);
        DbTasks.drain();
        assertFalse(cache.getIsLiked("article-1"));
        assertEquals(0, cache.getLikeCount("article-1"));
    }

    @Test
    public void pushHistoryIsListedNewestFirstPerLanguageAndCountsUnseenItems() throws Exception {
        // The language preference is set before the cache is built. The rows below use lang values
        // "1" and "0", and the query for "1" must return only t1 and t2.
        SharedPrefUtil.saveString(context, "language", "hi");
        PushHistoryCache cache = new PushHistoryCache(context);
        cache.savePushHistoryData(history("t1", 100L, "1"));
        cache.savePushHistoryData(history("t2", 300L, "1"));
        cache.savePushHistoryData(history("t3", 200L, "0"));

        List<PushHistory> hindi = cache.getPushHistoryData("1");
        assertEquals(2, hindi.size());
        // t2 (time 300) comes before t1 (time 100) because the list is newest first.
        assertEquals("t2", hindi.get(0).getTid());
        assertEquals(2, cache.articleItemCount());

        // Starting from a count of 2, marking t1 shown and t2 read must leave 1; drain runs first
        // because both updates go through the database thread.
        cache.updateShowStatus("t1");
        cache.updateReadStatus("t2");
        DbTasks.drain();
        assertEquals(1, cache.articleItemCount());
        // After the updates, t2, the newest row for "1", reports read.
        assertTrue(cache.getPushHistoryData("1").get(0).getReadStatus());
    }

    private static PushHistory history(String tid, long time, String lang) {
        // Rows differ only in tid, time and lang; the title is built from the tid.
        return new PushHistory(tid, time, "1", "", "title " + tid, "", "", "", "", lang, false, false);
    }

    @Test
    public void channelConfigIsStoredPerLanguageAndReplacedOnlyByANewerVersion() {
        ChannelCache cache = ChannelCache.getInstance(context);
        // With null as the old config, version 3 is stored outright with its two channels.
        cache.saveChannelConfig(null, config(3, "Top", "Sports"));

        List<ChannelItem> english = cache.getChannelDataByLang(1, "en");
        assertEquals(2, english.size());
        assertEquals("Top", english.get(0).getName());
        assertEquals("Sports", cache.getChannelData(1, "en", "2").getName());
        // An unknown id gives null, and a language with no channels gives an empty list rather
        // than an error.
        assertNull(cache.getChannelData(1, "en", "99"));
        assertEquals(0, cache.getChannelDataByLang(1, "hi").size());

        // Version 2 is older than the stored 3, so it is ignored and both channels remain; version
        // 4 then replaces the list with its single New channel.
        cache.saveChannelConfig(cache.getChannelConfig(), config(2, "Old"));
        assertEquals(2, cache.getChannelDataByLang(1, "en").size());
        cache.saveChannelConfig(cache.getChannelConfig(), config(4, "New"));
        assertEquals("New", cache.getChannelDataByLang(1, "en").get(0).getName());
        assertEquals(4, cache.getChannelConfig().getOfficialVersion());
    }

    private static ChannelConfig config(int version, String... titles) {
        StringBuilder channels = new StringBuilder();
        for (int i = 0; i < titles.length; i++) {
            // Ids count from 1. For example, titles Top and Sports give
            // {"id":1,"title":"Top"},{"id":2,"title":"Sports"}, which is why id "2" finds Sports.
            channels.append(i == 0 ? "" : ",").append("{\"id\":").append(i + 1).append(",\"title\":\"").append(titles[i]).append("\"}");
        }
        // Only the english group with scope 1 is filled, and those are the entries the scope 1,
        // "en" lookups above return.
        return new Gson().fromJson("{\"officialId\":1,\"officialVersion\":" + version
                + ",\"data\":{\"english\":[{\"scope\":1,\"topChannels\":[" + channels + "]}]}}", ChannelConfig.class);
    }

    @Test
    public void postArticleCacheListsUnsentPostsOfAChannelAndDeletesThem() throws Exception {
        PostArticleCache cache = new PostArticleCache(context);
        UgcUploadBean post = new UgcUploadBean();
        post.setTimeKey(42L);
        post.setCid(7);
        post.setContent("hello");
        cache.savePostData(post);
        DbTasks.drain();

        // queryPostDataByChannel returns an Observable, and toBlocking().single() waits for its
        // one emission.
        List<UgcUploadBean> unsent = cache.queryPostDataByChannel("7").toBlocking().single();
        assertEquals(1, unsent.size());
        assertEquals("hello", unsent.get(0).getContent());

        cache.deletePostData(42L);
        // Key 43 was never saved, so deleting it must neither fail nor stop the deletion of 42.
        cache.deletePostData(43L);
        DbTasks.drain();
        assertNull(cache.queryPostDataByTimeKey(42L));
    }
}
