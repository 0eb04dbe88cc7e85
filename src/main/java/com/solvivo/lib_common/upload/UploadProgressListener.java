/*
 * Turns upload progress callbacks into "refresh_posting_percent" events on the shared EventBus,
 * tagged with the post id. Only multiples of ten are reported, and never the same value twice in a
 * row. When includePosition is true, the event carries a JSON object holding progress and
 * position; otherwise it carries the bare percent.
 */
package com.solvivo.lib_common.upload;

import com.alibaba.fastjson.JSONObject;
import com.solvivo.lib_apidata.utils.ProgressRequestBody;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.event.EventBus;

public class UploadProgressListener implements ProgressRequestBody.ProgressListener {
    private Long postId;
    /**
     * Starts at 0, so an initial 0 callback is dropped. For example, 37 is skipped, 40 is posted,
     * and a second 40 is skipped.
     */
    private int lastPercent;
    private int position = 0;
    private boolean includePosition = false;

    public UploadProgressListener(Long postId) {
        this.postId = postId;
    }

    @Override
    public void onProgressUpdate(int percent) {
        // report only every tenth percent, once per value
        if ((percent % 10 == 0 || percent == 100) && percent != lastPercent) {
            lastPercent = percent;
            if (includePosition) {
                JSONObject obj = new JSONObject();
                obj.put("progress", percent);
                obj.put("position", position);
                EventBus.getInstance().post(new Event("refresh_posting_percent", postId, obj));
            } else {
                EventBus.getInstance().post(new Event("refresh_posting_percent", postId, percent));
            }
        }
    }
}
