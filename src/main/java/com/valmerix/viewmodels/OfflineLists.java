package com.valmerix.viewmodels;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valmerix.datamodels.Feed;
import com.valmerix.sqlite.ContentPageContract;

import java.util.ArrayList;

/** Reads a feed list that a screen saved in the offline store (the discuss_offline rows). */
class OfflineLists {

    /** The saved list, or an empty one when there is none or the store can't be read. */
    static ArrayList<Feed> read(Context context, String listName) {
        Uri uri = Uri.withAppendedPath(ContentPageContract.DiscussOffline.DISCUSS_OFFLINE_URI, listName);
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"list_data"}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // Gson gives null for an empty or "null" document. That case and a missing row
                // both fall through to the empty list.
                ArrayList<Feed> list = new Gson().fromJson(cursor.getString(0), new TypeToken<ArrayList<Feed>>() {}.getType());
                if (list != null)
                    return list;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }
}
