/*
 * Exercises the app's content provider through a ContentResolver under Robolectric: insert, query
 * through the provider's filter URIs, bulk insert, replacement of rows with a repeated server or
 * category id, update, delete and MIME types. setUp registers the provider before each test. The
 * helpers item and category build rows keyed by the short column names the provider stores. count
 * passes only selection arguments, so the URI alone decides which filter those arguments fill.
 */
package com.solrefen.android.textmarket.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.TextMarketContract.CategoryUris;
import unnamed.TextMarketContract.EntryUris;

@RunWith(RobolectricTestRunner.class)
public class TextMarketContentProviderTest {
    private Context context;
    private ContentResolver resolver;

    @Before
    public void setUp() {
        // Registers the provider with Robolectric so the resolver calls below reach it.
        Robolectric.setupContentProvider(TextMarketContentProvider.class);
        context = RuntimeEnvironment.getApplication();
        resolver = context.getContentResolver();
    }

    /**
     * Builds an entry row with the server id in "id", the name in "n", a text made from the name
     * (item("s1", "Hello", "en") stores "text of Hello") and the language in "ln".
     */
    static ContentValues item(String serverId, String name, String language) {
        ContentValues values = new ContentValues();
        values.put("id", serverId);
        values.put("n", name);
        values.put("c", "text of " + name);
        values.put("ln", language);
        return values;
    }

    /**
     * Builds a category row with its id in "ct" and its name in "n".
     */
    static ContentValues category(String id, String name) {
        ContentValues values = new ContentValues();
        values.put("ct", id);
        values.put("n", name);
        return values;
    }

    /**
     * No selection string is given, only arguments, so the URI's own filter consumes them;
     * count(getEntryLanguageUri, "de") counts entries whose language is de. try-with-resources
     * closes the cursor before returning.
     */
    private int count(Uri uri, String... args) {
        try (Cursor cursor = resolver.query(uri, null, null, args, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void insertedItemIsFoundByServerIdAndDeletedByLocalId() {
        // insert returns the entry id URI with the new row's local id as its last segment.
        Uri inserted = resolver.insert(EntryUris.getEntriesUri(context), item("s1", "Hello", "en"));
        String localId = inserted.getLastPathSegment();
        // The regex strips the last path segment, turning the returned URI back into its parent,
        // which must equal the id URI.
        assertEquals(EntryUris.getEntryIdUri(context), Uri.parse(inserted.toString().replaceAll("/[^/]*$", "")));

        // The server-id URI looks rows up by "id", while "_id" is the local id, so both the local
        // id and the name must match what was inserted.
        try (Cursor cursor = resolver.query(EntryUris.getEntryServerIdUri(context), new String[]{"_id", "n"}, null, new String[]{"s1"}, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(localId, cursor.getString(0));
            assertEquals("Hello", cursor.getString(1));
        }
        // The id URI takes the local id as its one argument, and exactly one row is deleted.
        assertEquals(1, resolver.delete(EntryUris.getEntryIdUri(context), null, new String[]{localId}));
        assertEquals(0, count(EntryUris.getEntriesUri(context)));
    }

    @Test
    public void bulkInsertFillsOnlyTheTableOfItsUri() {
        // Each bulk insert reports its row count, and the later counts check that each insert
        // filled only the table of its own URI.
        assertEquals(2, resolver.bulkInsert(CategoryUris.getCategoriesUri(context),
                new ContentValues[]{category("c1", "Love"), category("c2", "Jokes")}));
        assertEquals(2, resolver.bulkInsert(EntryUris.getEntriesUri(context),
                new ContentValues[]{item("a", "One", "en"), item("b", "Two", "de")}));

        assertEquals(2, count(CategoryUris.getCategoriesUri(context)));
        assertEquals(1, count(CategoryUris.getCategoryIdUri(context), "c2"));
        assertEquals(1, count(EntryUris.getEntryLanguageUri(context), "de"));
        // The name filter takes a pattern: "%o%" matches both One and Two.
        assertEquals(2, count(EntryUris.getEntryNameUri(context), "%o%"));

        // Deleting every category with no selection must leave both entries in place.
        resolver.delete(CategoryUris.getCategoriesUri(context), null, null);
        assertEquals(0, count(CategoryUris.getCategoriesUri(context)));
        assertEquals(2, count(EntryUris.getEntriesUri(context)));
    }

    @Test
    public void userUriMatchesNameOrEmail() {
        ContentValues own = item("a", "One", "en");
        own.put("cn", "Ann");
        own.put("uid", "ann@example.com");
        resolver.insert(EntryUris.getEntriesUri(context), own);
        resolver.insert(EntryUris.getEntriesUri(context), item("b", "Two", "en"));

        // The user URI takes two arguments, a name and then an email, and a row counts when either
        // matches; the email argument may be a pattern.
        assertEquals(1, count(EntryUris.getEntryUserUri(context), "Ann", "nobody"));
        assertEquals(1, count(EntryUris.getEntryUserUri(context), "nobody", "ann@%"));
    }

    @Test
    public void storedServerOrCategoryIdIsReplacedAndUpdateChangesTheTableOfItsUri() {
        resolver.insert(EntryUris.getEntriesUri(context), item("s1", "Old", "en"));
        // A bulk insert with a server id already stored reports one row but replaces the old row,
        // so only one entry, named New, remains.
        assertEquals(1, resolver.bulkInsert(EntryUris.getEntriesUri(context), new ContentValues[]{item("s1", "New", "en")}));
        resolver.insert(CategoryUris.getCategoriesUri(context), category("c1", "Love"));
        // A second category with the same "ct" replaces the first, leaving one category named
        // Hearts.
        resolver.insert(CategoryUris.getCategoriesUri(context), category("c1", "Hearts"));

        assertEquals(1, count(EntryUris.getEntriesUri(context)));
        assertEquals(1, count(EntryUris.getEntryNameUri(context), "New"));
        assertEquals(1, count(CategoryUris.getCategoriesUri(context)));
        assertEquals(1, count(CategoryUris.getCategoryNameUri(context), "Hearts"));

        ContentValues rating = new ContentValues();
        rating.put("r", 4.5f);
        // Update through the list URI with a selection by server id changes one row; an unknown id
        // changes none.
        assertEquals(1, resolver.update(EntryUris.getEntriesUri(context), rating, "id = ?", new String[]{"s1"}));
        assertEquals(0, resolver.update(EntryUris.getEntriesUri(context), rating, "id = ?", new String[]{"s2"}));
        try (Cursor cursor = resolver.query(EntryUris.getEntryServerIdUri(context), new String[]{"r"}, null, new String[]{"s1"}, null)) {
            assertTrue(cursor.moveToFirst());
            // A delta of 0 works because 4.5 is exactly representable as a float.
            assertEquals(4.5f, cursor.getFloat(0), 0f);
        }

        // The entry shares the category's old name Love, so the count below shows that renaming
        // the category leaves the entry untouched.
        ContentValues entry = item("s3", "Love", "en");
        entry.put("ct", "c1");
        resolver.insert(EntryUris.getEntriesUri(context), entry);
        ContentValues name = new ContentValues();
        name.put("n", "Romance");
        assertEquals(1, resolver.update(CategoryUris.getCategoriesUri(context), name, "ct = ?", new String[]{"c1"}));
        assertEquals(1, count(CategoryUris.getCategoryNameUri(context), "Romance"));
        assertEquals(1, count(EntryUris.getEntryNameUri(context), "Love"));
    }

    @Test
    public void listUrisHaveDirectoryTypesAndIdUrisItemTypes() {
        // List URIs report the plain directory base type, id URIs start with the item base type,
        // and filter URIs such as the name ones start with the directory type.
        assertEquals(ContentResolver.CURSOR_DIR_BASE_TYPE, resolver.getType(EntryUris.getEntriesUri(context)));
        assertEquals(ContentResolver.CURSOR_DIR_BASE_TYPE, resolver.getType(CategoryUris.getCategoriesUri(context)));
        assertTrue(resolver.getType(EntryUris.getEntryIdUri(context)).startsWith(ContentResolver.CURSOR_ITEM_BASE_TYPE));
        assertTrue(resolver.getType(CategoryUris.getLocalCategoryUri(context)).startsWith(ContentResolver.CURSOR_ITEM_BASE_TYPE));
        assertTrue(resolver.getType(EntryUris.getEntryNameUri(context)).startsWith(ContentResolver.CURSOR_DIR_BASE_TYPE));
        assertTrue(resolver.getType(CategoryUris.getCategoryNameUri(context)).startsWith(ContentResolver.CURSOR_DIR_BASE_TYPE));
    }

    @Test(expected = UnsupportedOperationException.class)
    public void uriWithExtraSegmentIsRejected() {
        // A list URI with an extra path segment matches no pattern, and the query throws
        // UnsupportedOperationException.
        resolver.query(EntryUris.getEntriesUri(context).buildUpon().appendPath("7").build(), null, null, null, null);
    }
}
