/*
 * Creates the SQLite file text_market.db at version 1, holding an entry table and a category
 * table. Any version change, up or down, drops both tables and recreates them empty, so stored
 * rows are discarded rather than migrated.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database helper for the text market entry and category tables.
 */
public final class TextMarketDbHelper extends SQLiteOpenHelper {

    public TextMarketDbHelper(final Context context) {
        // Passing null selects the default cursor factory. Raising the version number from 1 makes
        // existing installs run onUpgrade.
        super(context, "text_market.db", null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        dropTables(db);
    }

    @Override
    public final void onDowngrade(final SQLiteDatabase db, int oldVersion, int newVersion) {
        // Overriding onDowngrade replaces the SQLiteOpenHelper default, which throws, with the
        // same drop and recreate.
        dropTables(db);
    }

    private static void dropTables(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS textMarketObjects");
        db.execSQL("DROP TABLE IF EXISTS textMarketCategories");
        createTables(db);
    }

    private static void createTables(SQLiteDatabase db) {
        // With ON CONFLICT REPLACE on the unique id column, inserting an entry whose id already
        // exists replaces the old row instead of failing. The category table does the same on ct.
        db.execSQL("CREATE TABLE textMarketObjects (" +
                "_id INTEGER PRIMARY KEY," +
                "id TEXT UNIQUE ON CONFLICT REPLACE," +
                "cn TEXT ," +
                "uid TEXT ," +
                "n TEXT ," +
                "iut TEXT ," +
                "ec TEXT ," +
                "r REAL ," +
                "d INTEGER ," +
                "rc INTEGER ," +
                "ct TEXT ," +
                "c TEXT ," +
                "ui TEXT ," +
                "ln TEXT)");

        db.execSQL("CREATE TABLE textMarketCategories (" +
                "_id INTEGER PRIMARY KEY," +
                "ct TEXT UNIQUE ON CONFLICT REPLACE," +
                "n TEXT ," +
                "msg TEXT ," +
                "d INTEGER ," +
                "u INTEGER)");

    }
}
