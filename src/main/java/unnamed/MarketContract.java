package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.solrefen.smileyart.R;

public final class MarketContract {


    /**
     * returns the Uri used for accessing market categories
     *
     * @param c Context
     * @return Uri for accessing the market categories
     * @see Uri
     * @see Context
     */
    public static Uri getCategoriesUri(Context c) {
        return TextMarketContract.CategoryUris.getCategoriesUri(c);
    }


    /**
     * returns the first {@link FeedbackMessage} item with the given id
     *
     * @param c  Context
     * @param id id of the item
     * @return {@link FeedbackMessage} with id == id, or null if there is none
     * @see FeedbackMessage
     * @see Context
     */
    public static FeedbackMessage getCategoryById(final Context c, final long id) {
        FeedbackMessage feedbackMessage = null;
        // A negative id returns null without querying.
        if (id >= 0) {
            // The projection is built once from the first caller's resources and then shared by
            // every later call.
            if (PROJECTION == null) {
                // This order fixes the cursor indices read below: 0 type, 1 title, 2 timestamp, 3
                // message, 4 user id, 5 _id.
                PROJECTION = new String[]{c.getString(R.string.columnContentType),
                        c.getString(R.string.columnTitle),
                        c.getString(R.string.columnTimestamp),
                        c.getString(R.string.columnMessage),
                        c.getString(R.string.columnUserId),
                        "_id"
                };
            }
            // The id goes in as the only selection argument, with a null selection, under the
            // item-by-id path.
            Cursor result = c.getContentResolver().query(
                    MarketContract.getCategoriesUri(c).buildUpon().appendPath(c.getString(R.string.itemByIdPath)).build(), PROJECTION, null, new String[]{String.valueOf(id)}, null);
            try {
                if (result.moveToFirst()) {
                    feedbackMessage = new FeedbackMessage(result.getString(0), result.getString(1),
                            result.getLong(2), result.getString(3), result.getLong(4), result.getLong(5));
                }
            } finally {
                result.close();
            }
        }
        return feedbackMessage;
    }

    public static String[] PROJECTION;
}
