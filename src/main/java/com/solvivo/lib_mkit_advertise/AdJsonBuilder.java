/*
 * Wraps one ad event's fields (source type, ad id, ad key, location and result code) in a single
 * JSONObject inside a one-element JSONArray. If a put throws, the trace is printed and the array
 * may come back empty.
 */
package com.solvivo.lib_mkit_advertise;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdJsonBuilder {
    public JSONArray buildAdStatJson(String atype, String adId, String adKey, String locationId, String rCode){
        JSONObject jsonObject =new JSONObject();
        JSONArray jsonArray =new JSONArray();
        try {
            jsonObject.put("atype",atype);
            jsonObject.put("adId",adId);
            jsonObject.put("adKey",adKey);
            jsonObject.put("location",locationId);
            jsonObject.put("rcode",rCode);
            jsonArray.put(jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
        return jsonArray;
    }
}
