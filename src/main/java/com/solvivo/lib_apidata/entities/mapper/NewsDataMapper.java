/*
 * Converts between PgcNewsItem, which keeps the author, like and read counts and video data as
 * JSON strings, and NewsFeedItem, which keeps them as objects and fields. transferPGC2Video parses
 * those strings into a User, counts, one cover image and a duration; transferVideo2PGC builds the
 * same JSON shapes back from a feed item. Both copy the plain fields first, then do all the JSON
 * work in one try block. A failure there is only printed, and the partly filled object is still
 * returned. Both return null for null input.
 */
package com.solvivo.lib_apidata.entities.mapper;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.solvivo.lib_apidata.entities.ImageItem;
import com.solvivo.lib_apidata.entities.PgcNewsItem;
import com.solvivo.lib_apidata.entities.User;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_apidata.entities.wemedia.PermissionsBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NewsDataMapper {

    public static NewsFeedItem transferPGC2Video(PgcNewsItem item) {
        if (item == null) {
            return null;
        }
        NewsFeedItem feedItem = new NewsFeedItem();
        feedItem.setUuid(item.getUuid());
        feedItem.setAtype(item.getAtype());
        feedItem.setCid(item.getCid());
        // Runs outside the try block, so a null or non-numeric rTime throws NumberFormatException
        // to the caller; "12345" becomes 12345.
        feedItem.setAddTime(Long.valueOf(item.getRTime()));
        feedItem.setDisplayTime(item.getDisplayTime());
        feedItem.setPlayUrl(item.getUrl());
        feedItem.setId(item.getId());
        feedItem.setContent(item.getTitle());
        feedItem.setSourceId(item.getSourceId());
        feedItem.setStrategyId(item.getStrategyId());
        feedItem.setCommentCount(item.getCommentCount());
        try {
            // The subscribe JSON must have name, id and headimage keys. getString throws if any is
            // missing, and the jump to the outer catch skips the author, the counts and the cover.
            org.json.JSONObject subscribeObj = new org.json.JSONObject(item.getSubscribeJson());
            User user = new User();
            user.setNickname(subscribeObj.getString("name"));
            // The same id fills both uid and pid, and transferVideo2PGC writes it back from pid.
            user.setUid(subscribeObj.getString("id"));
            user.setAvatar(subscribeObj.getString("headimage"));
            user.setPid(subscribeObj.getString("id"));
            try {
                // Permissions are stored as a JSON array string inside the subscribe object and
                // parsed by fastjson into PermissionsBean items.
                String permissionsJson = subscribeObj.getString("permissions");
                if (!TextUtils.isEmpty(permissionsJson)) {
                    List<PermissionsBean> permissionsBeans = com.alibaba.fastjson.JSONObject.parseArray(permissionsJson, PermissionsBean.class);
                    if (permissionsBeans != null) {
                        user.setPermissions(permissionsBeans);
                    }
                }
            } catch (Exception e) {
                // permissions are optional
            }

            feedItem.setAuthor(user);

            // taCount must be an object with integer likeCount and readCount;
            // {"likeCount":3,"readCount":40} sets 3 and 40.
            org.json.JSONObject taObj = new org.json.JSONObject(item.getTaCount());
            feedItem.setLikeCount(taObj.getInt("likeCount"));
            feedItem.setReadCount(taObj.getInt("readCount"));

            // Video data is optional; without it no covers or contentLen are set.
            if (item.getVideoInfo() != null) {
                org.json.JSONObject videoObj = new org.json.JSONObject(item.getVideoInfo());
                // With Android's org.json, getString returns a nested object's JSON text, so this
                // reparse also reads the nested objects that transferVideo2PGC writes.
                org.json.JSONObject imageObj = new org.json.JSONObject(videoObj.getString("imageUrl"));
                org.json.JSONObject mediumObj = new org.json.JSONObject(imageObj.getString("medium"));
                // Only the medium image url becomes a cover, so the list holds exactly one item.
                List<ImageItem> imageItems = new ArrayList<>();
                ImageItem coverItem = new ImageItem();
                coverItem.setUrl(mediumObj.getString("url"));
                imageItems.add(coverItem);
                feedItem.setCovers(imageItems);
                feedItem.setContentLen(videoObj.getInt("duration"));
            }
        } catch (Exception e) {
            // Fields are set in order, so a missing readCount leaves the author and likeCount set
            // but readCount, covers and contentLen unset.
            e.printStackTrace();
        }
        return feedItem;
    }

    public static PgcNewsItem transferVideo2PGC(NewsFeedItem newsFeedItem) {
        if (newsFeedItem == null) {
            return null;
        }

        PgcNewsItem pgcNewsItem = new PgcNewsItem();
        pgcNewsItem.setUuid(newsFeedItem.getUuid());
        pgcNewsItem.setAtype(newsFeedItem.getAtype());
        pgcNewsItem.setCid(newsFeedItem.getCid());
        // Turns the add time back into the string form transferPGC2Video parses, so 12345 becomes
        // "12345".
        pgcNewsItem.setRTime(String.valueOf(newsFeedItem.getAddTime()));
        pgcNewsItem.setDisplayTime(newsFeedItem.getDisplayTime());
        pgcNewsItem.setUrl(newsFeedItem.getPlayUrl());
        pgcNewsItem.setId(newsFeedItem.getId());
        pgcNewsItem.setTitle(newsFeedItem.getContent());
        pgcNewsItem.setSourceId(newsFeedItem.getSourceId());
        pgcNewsItem.setStrategyId(newsFeedItem.getStrategyId());
        pgcNewsItem.setCommentCount(newsFeedItem.getCommentCount());
        try {
            org.json.JSONObject subscribeObj = new org.json.JSONObject();
            // The author must be non-null. Otherwise the NullPointerException lands in the outer
            // catch and no JSON field, taCount and videoInfo included, is set.
            User author = newsFeedItem.getAuthor();
            subscribeObj.put("name", author.getNickname());
            // Only pid is written as id, since transferPGC2Video fills both uid and pid from it.
            subscribeObj.put("id", author.getPid());
            subscribeObj.put("headimage", author.getAvatar());
            try {
                // Serialized with fastjson and stored as a string, the form transferPGC2Video
                // reads with getString and then parseArray.
                subscribeObj.put("permissions", JSONArray.parseArray(JSON.toJSONString(author.getPermissions())).toString());
            } catch (Exception e) {
                // permissions are optional
            }
            pgcNewsItem.setSubscribeJson(subscribeObj.toString());

            org.json.JSONObject taObj = new org.json.JSONObject();
            taObj.put("likeCount", newsFeedItem.getLikeCount());
            taObj.put("readCount", newsFeedItem.getReadCount());
            pgcNewsItem.setTaCount(taObj.toString());

            // importImage gets a one-element array with the first cover url. getCovers must hold
            // at least one entry, or the exception skips both importImage and videoInfo.
            org.json.JSONArray jsonArray = new org.json.JSONArray();
            org.json.JSONObject imageObj = new org.json.JSONObject();
            imageObj.put("url", newsFeedItem.getCovers().get(0).getUrl());
            jsonArray.put(imageObj);
            pgcNewsItem.setImportImage(jsonArray.toString());

            // Rebuilds videoInfo as {"imageUrl":{"medium":{"url":...}},"duration":n}, the nesting
            // transferPGC2Video walks, with the same first cover url and contentLen as duration.
            org.json.JSONObject mediumImageObj = new org.json.JSONObject();
            mediumImageObj.put("url", newsFeedItem.getCovers().get(0).getUrl());
            org.json.JSONObject mediumObj = new org.json.JSONObject();
            mediumObj.put("medium", mediumImageObj);
            org.json.JSONObject videoInfoJson = new org.json.JSONObject();
            videoInfoJson.put("imageUrl", mediumObj);
            videoInfoJson.put("duration", newsFeedItem.getContentLen());
            pgcNewsItem.setVideoInfo(videoInfoJson.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pgcNewsItem;
    }
}
