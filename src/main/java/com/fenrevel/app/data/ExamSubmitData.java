/*
 * Records, per user name, which exam IDs have been submitted, as one JSON document in shared
 * preferences under "examSubmitData". store appends an ID to the current user's entry, adding an
 * entry if none exists, and isExamIdStored searches that user's entries. Both take the current
 * user from UserInfoData.getUserName, so results change with whoever is logged in.
 */
package com.fenrevel.app.data;

import android.content.SharedPreferences;

import com.fenrevel.app.XBApplication;
import com.fenrevel.util.XBSharedPreferencesUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExamSubmitData {
    public static void store(String examId) throws JSONException {
        SharedPreferences pref = XBSharedPreferencesUtil.getSharedPreferences(XBApplication.mXBApplication);
        // With nothing saved yet, parsing starts from a list holding one entry with an empty user
        // name and no IDs; the first store writes that placeholder back along with the real entry.
        String examsubmitString = pref.getString("examSubmitData", "{\n" +
                "    \"list\": [\n" +
                "        {\n" +
                "            \"userName\": \"\",\n" +
                "            \"examId\": []\n" +
                "        }\n" +
                "    ]\n" +
                "}");
        JSONObject data = new JSONObject(examsubmitString);

        JSONArray list = data.getJSONArray("list");
        int i = 0;
        // The loop stops at the first entry whose userName matches, leaving i below list.length();
        // i reaches list.length() only when no entry matched.
        while (i < list.length()) {
            JSONObject item = (JSONObject)list.get(i);
            if (item.getString("userName").equals(UserInfoData.getInstance().getUserName())) {
                // IDs are not checked for duplicates, so storing the same exam twice lists it
                // twice.
                item.getJSONArray("examId").put(examId);
                break;
            }
            i++;
        }
        // no entry for the current user yet
        if (i == list.length()) {
            JSONObject item = new JSONObject();
            item.put("userName", UserInfoData.getInstance().getUserName());
            item.put("examId", new JSONArray().put(examId));
            list.put(item);
        }

        XBSharedPreferencesUtil.load(XBApplication.mXBApplication);
        // Only the list is written back, wrapped in a new object under "list", so the saved
        // document always has this single top-level key.
        XBSharedPreferencesUtil.putString("examSubmitData", "{\"list\":" + list + "}");
        XBSharedPreferencesUtil.commit();
    }

    public static boolean isExamIdStored(String examId) throws JSONException {
        SharedPreferences pref = XBSharedPreferencesUtil.getSharedPreferences(XBApplication.mXBApplication);
        String examsubmitString = pref.getString("examSubmitData", "{\n" +
                "    \"list\": [\n" +
                "        {\n" +
                "            \"userName\": \"\",\n" +
                "            \"examId\": []\n" +
                "        }\n" +
                "    ]\n" +
                "}");
        JSONObject data = new JSONObject(examsubmitString);

        JSONArray list = data.getJSONArray("list");
        // Every entry is scanned, not just the first one for this user, so true comes back if any
        // entry with this user name holds the ID.
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = (JSONObject)list.get(i);
            if (item.getString("userName").equals(UserInfoData.getInstance().getUserName())) {
                for (int j = 0; j < item.getJSONArray("examId").length(); j++) {
                    if (((String)item.getJSONArray("examId").get(j)).equals(examId)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
