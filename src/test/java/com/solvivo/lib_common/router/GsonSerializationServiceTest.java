/*
 * Round-trips objects through GsonSerializationService. The first test serializes a NewsFeedItem
 * with a nested cover list via object2Json, restores it with json2Object by class, and checks that
 * scalar and nested fields survive. The second test restores a list through parseObject using a
 * generic Type.
 */
package com.solvivo.lib_common.router;

import static org.junit.Assert.assertEquals;

import com.google.gson.reflect.TypeToken;
import com.solvivo.lib_apidata.entities.ImageItem;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;

import org.junit.Test;

import java.util.Collections;
import java.util.List;

public class GsonSerializationServiceTest {

    private final GsonSerializationService service = new GsonSerializationService();

    @Test
    public void restoresTheArticleARouteCarries() {
        NewsFeedItem item = new NewsFeedItem();
        item.setUuid("a-1");
        item.setAtype(3);
        item.setTitle("Monsoon arrives");
        ImageItem cover = new ImageItem();
        cover.setUrl("http://img/1.jpg");
        item.setCovers(Collections.singletonList(cover));

        // Restoring by class rebuilds the nested List of ImageItem from the field's declared type.
        NewsFeedItem restored = service.json2Object(service.object2Json(item), NewsFeedItem.class);
        assertEquals("a-1", restored.getUuid());
        assertEquals(3, restored.getAtype());
        assertEquals("Monsoon arrives", restored.getTitle());
        assertEquals("http://img/1.jpg", restored.getCovers().get(0).getUrl());
    }

    @Test
    public void restoresAListByItsGenericType() {
        String json = service.object2Json(Collections.singletonList(new NewsFeedItem()));
        // The anonymous TypeToken subclass keeps List<NewsFeedItem> at runtime, so Gson builds
        // NewsFeedItem elements. With a raw List it would build its own map objects instead.
        List<NewsFeedItem> list = service.parseObject(json, new TypeToken<List<NewsFeedItem>>() {}.getType());
        assertEquals(NewsFeedItem.class, list.get(0).getClass());
    }
}
