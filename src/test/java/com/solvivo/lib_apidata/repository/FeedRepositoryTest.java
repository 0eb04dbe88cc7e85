/*
 * Runs the channel and article repositories against the test backend and checks what they hand
 * back: the channel list after a sync, one channel's article list paged by its refresh modes, and
 * an article's detail or its error code. Each test builds its own repository from the shared
 * context. Results are read through call, whose data and error fields carry the outcome. The
 * paging test depends on the repository remembering what it has already served between calls.
 */
package com.solvivo.lib_apidata.repository;

import com.solvivo.lib_apidata.BackendTest;
import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.channel.ChannelItem;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_apidata.exception.ResultException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class FeedRepositoryTest extends BackendTest {

    @Test
    public void channelConfigArrivesAndFillsTheChannelCache() {
        ChannelDataRepository repository = new ChannelDataRepository(context);
        // Syncing first fills the cache that the language query below reads. The assertion only
        // requires that no error came back.
        assertNull(call(repository.syncChannelData()).error);

        List<String> names = new ArrayList<>();
        // toBlocking().single() waits for the one list the observable emits, and throws if it
        // emits none or more than one.
        for (ChannelItem channel : repository.getChannelDataByLang(1, "en").toBlocking().single()) {
            names.add(channel.getChannelId() + " " + channel.getName());
        }
        assertEquals(Arrays.asList("101 Top News", "102 Sports", "103 Local"), names);
    }

    @Test
    public void newsFeedPagesThroughOneChannel() {
        PgcRepository repository = new PgcRepository(context);
        // The three calls share the repository's paging state. Pulldown serves the first page and
        // each pullup the next, so the five articles arrive as three, then two, then none.
        List<String> first = uuids(call(repository.queryPgcArticleList("101", "pulldown", "")).data);
        List<String> second = uuids(call(repository.queryPgcArticleList("101", "pullup", "")).data);
        List<String> third = uuids(call(repository.queryPgcArticleList("101", "pullup", "")).data);

        assertEquals(Arrays.asList("a1", "a2", "a3"), first);
        assertEquals(Arrays.asList("a4", "a5"), second);
        assertTrue(third.isEmpty());
        // A refresh brings what the device was not served: nothing here. A list's first load starts again,
        // and a refresh then brings the rest, which loading more leaves out.
        assertTrue(uuids(call(repository.queryPgcArticleList("101", "pulldown", "")).data).isEmpty());
        assertEquals(first, uuids(call(repository.queryPgcArticleList("101", "autorefresh", "")).data));
        assertEquals(second, uuids(call(repository.queryPgcArticleList("101", "pulldown", "")).data));
        assertTrue(uuids(call(repository.queryPgcArticleList("101", "pullup", "")).data).isEmpty());
    }

    @Test
    public void articleDetailArrivesAndAnUnknownOneFails() {
        PgcRepository repository = new PgcRepository(context);
        // The detail comes wrapped in a response entity, and getData unwraps the article itself.
        NewsFeedItem article = call(repository.queryPgcDetail("pgc", "detail", "101", "a2", 0, 1, 0, 0)).data.getData();

        assertEquals("New metro line opens", article.getTitle());
        assertEquals("Daily Desk", article.getAuthor().getNickname());
        // Image paths in both the content and the covers come back absolute, prefixed with the
        // server root. That is why the expected URL is built from server.root.
        assertTrue(article.getContent().contains("<img src=\"" + server.root + "files/a2.png\"/>"));
        assertEquals(server.root + "files/a2.png", article.getCovers().get(0).getUrl());

        // An unknown article does not throw out of call; the failure arrives as the result's
        // error. The cast fails the test with a ClassCastException if any other exception type
        // comes back.
        Exception error = call(repository.queryPgcDetail("pgc", "detail", "101", "a404", 0, 1, 0, 0)).error;
        assertEquals(1001, ((ResultException) error).getCode());
    }

    /**
     * Reduces a page to its article uuids so that pages compare as plain lists. An entity whose
     * data is null would throw a NullPointerException here.
     */
    private static List<String> uuids(BaseEntity<List<NewsFeedItem>> entity) {
        List<String> uuids = new ArrayList<>();
        for (NewsFeedItem item : entity.getData()) {
            uuids.add(item.getUuid());
        }
        return uuids;
    }
}
