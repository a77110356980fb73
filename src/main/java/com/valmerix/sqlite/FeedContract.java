/*
 * Defines the content URIs for the offline activity feed, its document and video items and its
 * questions, all under one feed authority.
 */
package com.valmerix.sqlite;

import android.net.Uri;
import android.provider.BaseColumns;

public class FeedContract {
    /**
     * Public, so each nested class refers to it as FeedContract.BASE_URI; all three paths are
     * appended to it.
     */
    public static final Uri BASE_URI = Uri.parse("content://com.valmerix.gatemechactivity_feed");

    public static final class TimelineQuestion implements BaseColumns {
        public static final Uri TIMELINE_QUESTION_URI = Uri.withAppendedPath(FeedContract.BASE_URI, "timeline_question");

    }

    public static final class TimelineDocVideo implements BaseColumns {

        /**
         * The path names differ from the table names in FeedDatabaseHelper; FeedProvider maps
         * them.
         */
        public static final Uri TIMELINE_DOC_VIDEO_URI = Uri.withAppendedPath(FeedContract.BASE_URI, "timeline_doc_video");

    }

    public static final class ActivityFeedOffline implements BaseColumns {

        public static final Uri ACTIVITY_FEED_OFFLINE_URI = Uri.withAppendedPath(FeedContract.BASE_URI, "activity_feed_offline");
    }

}
