/*
 * Holds the content URIs for three offline stores of content pages, discussion lists and
 * questions, each built by appending a path to one shared base URI.
 */
package com.valmerix.sqlite;

import android.net.Uri;
import android.provider.BaseColumns;

public class ContentPageContract {
    public static final class ContentPageOffline implements BaseColumns {
        public static final Uri CONTENT_PAGE_OFFLINE_URI = Uri.withAppendedPath(BASE_URI, "content_page_offline");
    }

    public static final class DiscussOffline {
        public static final Uri DISCUSS_OFFLINE_URI = Uri.withAppendedPath(BASE_URI, "discuss_offline");
    }

    public static final class QuestionsOffline implements BaseColumns {
        public static final Uri QUESTIONS_OFFLINE_URI = Uri.withAppendedPath(BASE_URI, "questions_offline");
    }

    /**
     * The nested URIs still see this value, since reading it from a nested class first initializes
     * this outer class.
     */
    private static final Uri BASE_URI = Uri.parse("content://com.valmerix.gatemechcontent_page");

}
