package unnamed;

import android.content.Context;
import android.net.Uri;
import android.provider.BaseColumns;

import com.solrefen.smileyart.R;

/**
 * Content Uris of the text market tables.
 */
public final class TextMarketContract {

    /**
     * Marketplace entry table Uri holder.
     */
    public static final class EntryUris implements BaseColumns {

        public static Uri getEntryIdUri(Context context) {
            return getEntriesUri(context).buildUpon().appendPath("entry_id").build();
        }

        public static Uri getEntryServerIdUri(Context context) {
            return getEntriesUri(context).buildUpon().appendPath("entry_server_id").build();
        }

        public static Uri getEntryNameUri(Context context) {
            return getEntriesUri(context).buildUpon().appendPath("entry_name").build();
        }

        public static Uri getEntryContentUri(Context context) {
            return getEntriesUri(context).buildUpon().appendPath("entry_content").build();
        }

        public static Uri getEntryUserUri(Context context) {
            return getEntriesUri(context).buildUpon().appendPath("entry_user").build();
        }

        public static Uri getEntryLanguageUri(Context context) {
            return getEntriesUri(context).buildUpon().appendPath("entry_language").build();
        }

        public static Uri getEntryCategoryUri(Context context) {
            return getEntriesUri(context).buildUpon().appendPath("entry_category").build();
        }

        /**
         * Table Uri for entries. Every entry helper above derives from it, so changing this path
         * moves all of them.
         */
        public static Uri getEntriesUri(Context context) {
            return Uri.parse("content://" + context.getString(R.string.content_authority)).buildUpon().
                    appendPath("text_market_entry").build();
        }
    }

    /**
     * Marketplace categories table Uri holder.
     */
    public static final class CategoryUris implements BaseColumns {

        public static Uri getLocalCategoryUri(Context context) {
            return getCategoriesUri(context).buildUpon().appendPath("local_category_id").build();
        }

        public static Uri getCategoryIdUri(Context context) {
            return getCategoriesUri(context).buildUpon().appendPath("category_id").build();
        }

        public static Uri getCategoryNameUri(Context context) {
            return getCategoriesUri(context).buildUpon().appendPath("category_name").build();
        }

        /**
         * Table Uri for categories. The three category helpers above append their segment to it.
         */
        public static Uri getCategoriesUri(Context context) {
            return Uri.parse("content://" + context.getString(R.string.content_authority)).buildUpon().
                    appendPath("text_market_category").build();
        }
    }
}
