/*
 * Wraps the SQLite database of drinks, drink sizes and intakes. open() builds the helper and the
 * writable handle that every query, insert, update and delete uses through the shared db field,
 * and close() releases it, so those calls must come between the two. Reads return either open
 * cursors, which the caller must close, or Beverage and Intake lists whose helpers close their own
 * cursors. The nested helper builds the schema by replaying the version-10 baseline and each later
 * migration in order, so new and upgraded databases end in the same shape. Drink order lives in
 * sort_order, which moveDrink rewrites in one transaction.
 */
package com.milenex.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.milenex.model.Beverage;
import com.milenex.model.DrinkCategory;
import com.milenex.model.Intake;

import java.util.ArrayList;
import java.util.List;

public class CursorReader {

    /**
     * Database file opened by the helper; together with DATABASE_VERSION it decides whether
     * onCreate or onUpgrade runs.
     */
    private static final String DATABASE_NAME = "cafdata";
    private static final String INTAKES_TABLE = "intakes";
    private static final String DRINKS_TABLE = "drinksimple";
    private static final String DRINKSIZE_TABLE = "drinksize";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade with the stored version as oldVersion, so
     * each new step must be added both there and in onCreate.
     */
    private static final int DATABASE_VERSION = 14;

    public static final String KEY_QUANTITY = "quantity";
    public static final String KEY_ROWID = "_id";
    public static final String KEY_DATE_TIME = "dt";
    /**
     * Not in the intakes create statement: migrateToV11 adds this column, so intake reads and
     * writes depend on that migration having run.
     */
    public static final String KEY_SIZE_OZ = "size_oz";

    public static final String KEY_DRINK_NAME = "name";
    public static final String KEY_CAFF_MG_PER_OZ = "caf_mg_per_oz";
    public static final String KEY_DEF_SIZE_ID = "def_size_id";
    /**
     * Not in the drinks create statement: migrateToV12 adds it.
     */
    public static final String KEY_LAST_SIZE_OZ = "last_size_oz";
    public static final String KEY_SORT_ORDER = "sort_order";
    /**
     * Written on insert but not selected by the drink queries here, so Beverage never receives it.
     */
    private static final String KEY_DRINK_TYPE = "drink_type";

    private static final String DRINK_SIZE_OUNCES = "ounces";

    private static final String DATABASE_KEY_DRINK_SIZE_DROP = "DROP TABLE IF EXISTS " + DRINKSIZE_TABLE;
    private static final String DATABASE_TABLE_DRINK_SIZE_CREATE =
            "create table " + DRINKSIZE_TABLE +
                    " (" + KEY_ROWID + " integer primary key autoincrement, "
                    + KEY_DRINK_NAME + " text not null, "
                    + DRINK_SIZE_OUNCES + " integer not null, "
                    + KEY_SORT_ORDER + " integer not null);";
    private static final String DATABASE_KEY_INTAKES_DROP = "DROP TABLE IF EXISTS " + INTAKES_TABLE;
    /**
     * The integer size column stays in the table after migrateToV11 copies its values into
     * size_oz.
     */
    private static final String DATABASE_TABLE_INTAKES_CREATE =
            "create table " + INTAKES_TABLE + " ("
                    + KEY_ROWID + " integer primary key autoincrement, "
                    + KEY_QUANTITY + " integer not null, "
                    + KEY_DATE_TIME + " integer not null, "
                    + KEY_DRINK_NAME + " text not null, "
                    + "size integer null);";
    private static final String DATABASE_DRINKS_DROP = "DROP TABLE IF EXISTS " + DRINKS_TABLE;
    private static final String DATABASE_DRINKS_CREATE =
            "create table " + DRINKS_TABLE +
                    " (" + KEY_ROWID + " integer primary key autoincrement, "
                    + KEY_DRINK_NAME + " text not null, "
                    + KEY_CAFF_MG_PER_OZ + " real not null, "
                    + KEY_DEF_SIZE_ID + " integer not null, "
                    + KEY_SORT_ORDER + " integer not null, "
                    + KEY_DRINK_TYPE + " integer null);";
    private final Context context;
    private DatabaseHelper dbHelper;
    /**
     * Stays null until open() runs, so instance methods that use it fail if called before open().
     */
    private SQLiteDatabase db;

    public CursorReader(Context ctx) {
        this.context = ctx;
    }

    /**
     * The key must be one of the cursor's selected columns and the cursor must sit on a row. The
     * same holds for getString, getLong and getDouble.
     */
    public static int getInt(Cursor cursor, String key) {
        return cursor.getInt(cursor.getColumnIndex(key));
    }

    private static long insertDefaultDrink(SQLiteDatabase db, String name, Double cafMgPerOz, Integer defSizeId, Integer sortOrder) {
        // Drinks inserted here are coffees whose last size starts at the default size.
        Integer drinkType = DrinkCategory.COFFEE.getCode();
        // The last size starts equal to the default size id, matching migrateToV12's backfill. For
        // example, defSizeId 16 gives lastSizeOz 16.0.
        Double lastSizeOz = (double) defSizeId;
        return insertDrinkWithSize(db, name, cafMgPerOz, defSizeId, sortOrder,
                drinkType, lastSizeOz);
    }

    /**
     * Leaves last_size_oz out, which createSchemaV10 needs because that column does not exist
     * until migrateToV12 adds and backfills it.
     */
    private static long insertDrink(SQLiteDatabase db, String name, Double cafMgPerOz, Integer defSizeId, Integer sortOrder, Integer drinkType) {
        //Breaks the drink into individual columns
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_DRINK_NAME, name);
        initialValues.put(KEY_CAFF_MG_PER_OZ, cafMgPerOz);
        initialValues.put(KEY_DEF_SIZE_ID, defSizeId);
        initialValues.put(KEY_SORT_ORDER, sortOrder);
        initialValues.put(KEY_DRINK_TYPE, drinkType);

        //send initialValues into DB, and return the new row id (-1 on error)
        return db.insert(DRINKS_TABLE, null, initialValues);
    }

    /**
     * Works like insertDrink but also writes last_size_oz, so it can run only after migrateToV12,
     * as in migrateToV13 and insertDefaultDrink.
     */
    private static long insertDrinkWithSize(SQLiteDatabase db, String name, Double cafMgPerOz, Integer defSizeId, Integer sortOrder, Integer drinkType, Double lastSize) {
        //Breaks the drink into individual columns
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_DRINK_NAME, name);
        initialValues.put(KEY_CAFF_MG_PER_OZ, cafMgPerOz);
        initialValues.put(KEY_DEF_SIZE_ID, defSizeId);
        initialValues.put(KEY_SORT_ORDER, sortOrder);
        initialValues.put(KEY_DRINK_TYPE, drinkType);
        initialValues.put(KEY_LAST_SIZE_OZ, lastSize);

        //send initialValues into DB, and return the new row id (-1 on error)
        return db.insert(DRINKS_TABLE, null, initialValues);
    }

    /**
     * A size row stores its label in the name column and a whole number of ounces.
     */
    private static long insertSize(SQLiteDatabase db, String name, Integer ounces, Integer sortOrder) {
        //Breaks the size into individual columns
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_DRINK_NAME, name);
        initialValues.put(DRINK_SIZE_OUNCES, ounces);
        initialValues.put(KEY_SORT_ORDER, sortOrder);

        //send initialValues into DB, and return the new row id (-1 on error)
        return db.insert(DRINKSIZE_TABLE, null, initialValues);
    }

    //MAKE A NEW DRINK FROM CURSOR
    private Beverage drinkFromCursor(Cursor cursor) {
        // The caller must have moved the cursor onto a row. A null cursor returns null instead of
        // a drink.
        if (cursor != null) {
            String name = getString(cursor, KEY_DRINK_NAME);
            double cafPerOz = getDouble(cursor, KEY_CAFF_MG_PER_OZ);
            int defSizeId = getInt(cursor, KEY_DEF_SIZE_ID);
            double lastSizeOz = getDouble(cursor, KEY_LAST_SIZE_OZ);

            int sortOrder = getInt(cursor, KEY_SORT_ORDER);
            long id = getLong(cursor, KEY_ROWID);
            return new Beverage(id, name, cafPerOz, defSizeId, lastSizeOz, sortOrder);
        }
        return null;
    }

    public static String getString(Cursor cursor, String key) {
        return cursor.getString(cursor.getColumnIndex(key));
    }

    // writes the sort order of every drink between the two positions back to the db
    private void shiftDrinks(List<Beverage> drinks, int fromPosition, int toPosition) {
        // If either position falls outside the list, the method returns without writing, so the
        // stored order is left as it was.
        if (toPosition < 0 || toPosition >= drinks.size()) {
            return;
        }
        if (fromPosition < 0 || fromPosition >= drinks.size()) {
            return;
        }
        // Walks from fromPosition to toPosition inclusive, storing each drink's getPosition() as
        // its sort order. Moving 1 to 3 writes positions 1, 2, 3, and moving 3 to 1 writes 3, 2,
        // 1. Equal positions write that one drink and then reach the break.
        int position = fromPosition;
        while (true) {
            Beverage drink = drinks.get(position);
            updateSortOrder(drink.getId(), drink.getPosition());
            if (toPosition > fromPosition && position < toPosition) {
                position++;
            } else if (fromPosition > toPosition && position > toPosition) {
                position--;
            } else {
                break;
            }
        }
    }

    public static long getLong(Cursor cursor, String key) {
        return cursor.getLong(cursor.getColumnIndex(key));
    }

    private ArrayList<Intake> intakesFromCursor(final Cursor cursor) {
        ArrayList<Intake> intakes = new ArrayList<>();
        // An empty cursor gives an empty list. Either way the cursor is closed here, so the caller
        // must not use it afterwards.
        if (cursor.moveToFirst()) {

            do {
                Intake intake = intakeFromCursor(cursor);
                intakes.add(intake);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return intakes;
    }

    public static double getDouble(Cursor cursor, String key) {
        return cursor.getDouble(cursor.getColumnIndex(key));
    }

    private Cursor queryDrinkById(long rowId) {
        // Selects the row whose id equals rowId, with the same columns drinkFromCursor reads.
        // getDrink's second moveToFirst is what detects an empty result.
        Cursor cursor = db.query(true, DRINKS_TABLE, new String[]{KEY_ROWID, KEY_DRINK_NAME, KEY_CAFF_MG_PER_OZ, KEY_DEF_SIZE_ID, KEY_LAST_SIZE_OZ, KEY_SORT_ORDER}, KEY_ROWID + "=" + rowId, null, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }
        return cursor;
    }

    /**
     * size_oz exists only after migrateToV11. Returns the new row id, or -1 if the insert failed.
     */
    public long insertIntake(Integer quantity, Long timestamp, String name, Double sizeOz) {
        //Breaks the intake object into individual args
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_QUANTITY, quantity);
        initialValues.put(KEY_DATE_TIME, timestamp);
        initialValues.put(KEY_DRINK_NAME, name);
        initialValues.put(KEY_SIZE_OZ, sizeOz);

        //send initialValues into DB, and return the new row id (-1 on error)
        return db.insert(INTAKES_TABLE, null, initialValues);
    }

    public long insertDrinkRow(String name, Double cafMgPerOz, Integer defSizeId, Integer sortOrder) {
        // New drinks added through here are stored as coffees with their last size set to
        // defSizeId.
        return insertDefaultDrink(db, name, cafMgPerOz, defSizeId, sortOrder);
    }

    //throw SQL Exception if it cant create or open a db
    public CursorReader open() {
        dbHelper = new DatabaseHelper(context);
        // On first use this creates or upgrades the file through DatabaseHelper, so onCreate or
        // onUpgrade runs here and can throw if the database cannot be opened.
        db = dbHelper.getWritableDatabase();
        return this;
    }

    //get full version of drink
    public Beverage getDrink(long rowId) {
        Beverage drink = null;
        Cursor cursor;
        // Returns null when no row has rowId, because moveToFirst fails on an empty cursor. The
        // cursor is closed whether or not a row was found.
        if (((cursor = queryDrinkById(rowId)) != null)) {
            if (cursor.moveToFirst()) {
                drink = drinkFromCursor(cursor);
            }
            cursor.close();
        }
        return drink;
    }

    /**
     * Public so code holding its own intake cursor, such as one from queryIntakesSince, can build
     * Intakes row by row. A null cursor returns null.
     */
    public Intake intakeFromCursor(Cursor cursor) {
        Intake i;
        if (cursor != null) {
            i = new Intake(getInt(cursor, KEY_QUANTITY), getLong(cursor, KEY_DATE_TIME), getString(cursor, KEY_DRINK_NAME),
                    getDouble(cursor, KEY_SIZE_OZ));
            return i;

        }
        return null;
    }

    public void moveDrink(List<Beverage> drinks, int fromPosition, int toPosition) {
        // All sort-order writes share one transaction. If shiftDrinks throws, endTransaction runs
        // without setTransactionSuccessful, so every write in the move is rolled back.
        db.beginTransaction();  //database running many operations
        try {
            shiftDrinks(drinks, fromPosition, toPosition);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Updates just the {@code sort_order} of the row with {@code rowId}.
     *
     * @param rowId        row ID of the drink to update
     * @param newSortOrder new {@code sort_order} value
     * @return {@code true} if the drink was successfully updated, otherwise {@code
     * false}
     */
    public boolean updateSortOrder(long rowId, int newSortOrder) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_SORT_ORDER, newSortOrder);

        //send initialValues into DB, and return whether any row was updated
        int numRows = db.update(DRINKS_TABLE, initialValues, KEY_ROWID + "=" + rowId, null);
        // update returns the number of rows changed, so false means no drink has rowId.
        return numRows > 0;
    }

    public boolean updateIntake(long rowId, Integer quantity, Long datetime, String name, Double oz) {
        //Breaks the intake into individual columns
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_QUANTITY, quantity);
        initialValues.put(KEY_DATE_TIME, datetime);
        initialValues.put(KEY_DRINK_NAME, name);
        initialValues.put(KEY_SIZE_OZ, oz);

        //send initialValues into DB, and return whether any row was updated
        int numRows = db.update(INTAKES_TABLE, initialValues, KEY_ROWID + "=" + rowId, null);
        return numRows > 0;
    }

    /**
     * Changes only the name and caffeine per ounce. Sizes, sort order and type keep their stored
     * values.
     */
    public boolean updateDrink(long rowId, String name, double caffPerOz) {
        //Breaks the drink into individual columns
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_DRINK_NAME, name);
        initialValues.put(KEY_CAFF_MG_PER_OZ, caffPerOz);

        //send initialValues into DB, and return whether any row was updated
        int numRows = db.update(DRINKS_TABLE, initialValues, KEY_ROWID + "=" + rowId, null);

        return numRows > 0;
    }

    public boolean updateLastSize(Beverage drink, double lastSizeOz) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_LAST_SIZE_OZ, lastSizeOz);
        // Matches on drink.getId(), so it returns false once that row has been deleted.
        return db.update(DRINKS_TABLE, initialValues, KEY_ROWID + "=" + drink.getId(), null) > 0;
    }

    public void close() {
        // Closes the handle that open() obtained, so open() must be called again before any
        // further use.
        dbHelper.close();
    }

    public boolean deleteDrink(long rowId) {

        return db.delete(DRINKS_TABLE, KEY_ROWID + "=" + rowId, null) > 0;
    }

    /**
     * Reads the same columns as drinkFromCursor, but inline, in the ascending sort_order that
     * queryDrinks returns. The cursor is closed before returning.
     */
    public ArrayList<Beverage> getAllDrinks() {
        ArrayList<Beverage> drinks = new ArrayList<>();
        final Cursor cursor = queryDrinks();
        if (cursor.moveToFirst()) {                                 //moveToFirst returns false if there are no rows

            //iterate over the table
            do {
                String name = cursor.getString(cursor.getColumnIndex(KEY_DRINK_NAME));
                Double cafPerOz = cursor.getDouble(cursor.getColumnIndex(KEY_CAFF_MG_PER_OZ));
                Integer defSizeId = cursor.getInt(cursor.getColumnIndex(KEY_DEF_SIZE_ID));
                Double lastSizeOz = cursor.getDouble(cursor.getColumnIndex(KEY_LAST_SIZE_OZ));
                long id = cursor.getLong(cursor.getColumnIndex(KEY_ROWID));
                Integer sortOrder = cursor.getInt(cursor.getColumnIndex(KEY_SORT_ORDER));

                //create a drink from the row and add it to drinks
                Beverage c = new Beverage(id, name, cafPerOz, defSizeId, lastSizeOz, sortOrder);
                drinks.add(c);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return drinks;
    }

    public boolean deleteIntake(long rowId) {
        return db.delete(INTAKES_TABLE, KEY_ROWID + "=" + rowId, null) > 0;
    }

    /**
     * Ascending sort_order gives the list order the user sees. The cursor is left open for the
     * caller to close.
     */
    public Cursor queryDrinks() {
        Cursor cursor = db.query(DRINKS_TABLE,
                new String[]{KEY_ROWID, KEY_DRINK_NAME, KEY_CAFF_MG_PER_OZ,
                        KEY_DEF_SIZE_ID, KEY_LAST_SIZE_OZ, KEY_SORT_ORDER},     //columns
                null,                                           //selection
                null,                                           //selection args
                null,                                           //groups by
                null,                                           //having
                "sort_order ASC");                              //order by
        return cursor;
    }

    /**
     * Returns an open cursor. getIntakesSince wraps it and closes it.
     */
    public Cursor queryIntakesSince(long startTimeSecs) {
        // Includes intakes at exactly startTimeSecs, newest first.
        Cursor cursor = db.query(INTAKES_TABLE, new String[]{KEY_ROWID, KEY_QUANTITY, KEY_DATE_TIME, KEY_DRINK_NAME, KEY_SIZE_OZ},
                KEY_DATE_TIME + ">=" + startTimeSecs, null, null, null, KEY_DATE_TIME + " DESC");
        return cursor;
    }

    public int getMaxSortOrder() {
        // The aggregate query yields one row. A caller adds to this value to place a new drink
        // after all existing ones, and 0 remains when no row is read.
        Cursor cursor = db.query(DRINKS_TABLE, new String[]{"MAX(" + KEY_SORT_ORDER + ")"}, null, null, null, null, null);
        int maxSortOrder = 0;
        if (cursor.moveToFirst()) {
            maxSortOrder = cursor.getInt(0);
        }
        cursor.close();
        return maxSortOrder;
    }

    public ArrayList<Intake> getIntakesSince(long startTimeSecs) {
        final Cursor cursor = queryIntakesSince(startTimeSecs);
        return intakesFromCursor(cursor);
    }

    public Cursor queryIntakeById(long rowId) {
        // Like queryDrinkById, the cursor comes back already moved to its first row.
        Cursor cursor = db.query(true, INTAKES_TABLE, new String[]{KEY_ROWID, KEY_QUANTITY, KEY_DATE_TIME, KEY_DRINK_NAME, KEY_SIZE_OZ}, KEY_ROWID + "=" + rowId, null, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }
        return cursor;
    }

    public boolean deleteAllIntakes() {
        // True only if at least one intake was removed, so an empty table returns false.
        return db.delete(INTAKES_TABLE, null, null) > 0;
    }

    public Cursor queryIntakes() {
        // Returns all intakes newest first in an open cursor; getAllIntakes closes it through
        // intakesFromCursor.
        Cursor cursor = db.query(INTAKES_TABLE, new String[]{KEY_ROWID, KEY_QUANTITY, KEY_DATE_TIME, KEY_DRINK_NAME, KEY_SIZE_OZ},
                null, null, null, null, KEY_DATE_TIME + " DESC");
        return cursor;
    }

    public Intake getIntake(long rowId) {
        Cursor cursor;
        Intake intake = null;
        if (((cursor = queryIntakeById(rowId)) != null)) { //only read when the query returned a cursor
            if (cursor.moveToFirst()) {
                intake = intakeFromCursor(cursor);
            }
            cursor.close();
        }
        return intake;
    }

    public ArrayList<Intake> getAllIntakes() {
        final Cursor cursor = queryIntakes();

        return intakesFromCursor(cursor);
    }

    /**
     * Used on the first getWritableDatabase call: onCreate runs for a new file, and onUpgrade runs
     * when the stored version is below DATABASE_VERSION.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {

        //constructor for DBHelper
        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        // Gives every drink still at sort order 20000 a distinct sort order based on its row id.
        private void fixSortOrders(SQLiteDatabase db) {
            // Only rows at exactly 20000 change, so the sodas that migrateToV13 inserts there get
            // separate orders by id while other drinks keep theirs. For example, row id 7 becomes
            // 20000 + 700 = 20700.
            String statement = "UPDATE " + DRINKS_TABLE + " "
                    + "SET " + KEY_SORT_ORDER  + " = 20000 + (" + KEY_ROWID + " * 100) "
                    + "WHERE " + KEY_SORT_ORDER + " = 20000";
            db.execSQL(statement);
        }

        //delete and begin the database
        private void createSchemaV10(SQLiteDatabase db) {
            Log.d("CaffeineDbAdapter", "initToVersionTen");

            // Drops and recreates the drinks, sizes and intakes tables, which deletes any data
            // they held.
            db.execSQL(DATABASE_DRINKS_DROP);
            db.execSQL(DATABASE_DRINKS_CREATE);
            // Sort orders 10000, 10500, 20000 and 30000 leave gaps so other drinks can fit between
            // the defaults.
            insertDrink(db, "Coffee", 13.5, 16, 10000, DrinkCategory.COFFEE.getCode());
            insertDrink(db, "Espresso", 50.0, 1, 10500, DrinkCategory.COFFEE.getCode());
            insertDrink(db, "Soda", 4.0, 12, 20000, DrinkCategory.SODA.getCode());
            insertDrink(db, "Tea", 5.0, 8, 30000, DrinkCategory.TEA.getCode());

            db.execSQL(DATABASE_KEY_DRINK_SIZE_DROP);
            db.execSQL(DATABASE_TABLE_DRINK_SIZE_CREATE);
            insertSize(db, "Shot", 1, 1000);
            insertSize(db, "Cup", 8, 2000);
            insertSize(db, "Small", 12, 3000);
            insertSize(db, "Medium", 16, 4000);
            insertSize(db, "Large", 20, 5000);
            insertSize(db, "Huge", 32, 6000);


            db.execSQL(DATABASE_KEY_INTAKES_DROP);
            db.execSQL(DATABASE_TABLE_INTAKES_CREATE);
        }

        // migration from 10 to 11
        public void migrateToV11(SQLiteDatabase db) {
            // Set size_oz column for preexisting intakes
            db.execSQL("ALTER TABLE " + INTAKES_TABLE +
                    " ADD COLUMN " + KEY_SIZE_OZ + " real null");

            // Copies every intake's old size value into the new size_oz column.
            db.execSQL("UPDATE " + INTAKES_TABLE +
                    " SET " + KEY_SIZE_OZ + " = size");
        }

        // migration from 11 to 12
        public void migrateToV12(SQLiteDatabase db) {
            // Set last_size_oz column for preexisting drinks
            db.execSQL("ALTER TABLE " + DRINKS_TABLE +
                    " ADD COLUMN " + KEY_LAST_SIZE_OZ + " real null");

            // Each existing drink starts with a last size equal to its def_size_id value.
            db.execSQL("UPDATE " + DRINKS_TABLE +
                    " SET " + KEY_LAST_SIZE_OZ + " = " + KEY_DEF_SIZE_ID);
        }

        // migration from 12 to 13
        public void migrateToV13(SQLiteDatabase db) {
            // Delete the old "Soda" default
            String sDelete = "DELETE FROM " + DRINKS_TABLE +
                    " WHERE " + KEY_DRINK_NAME + " = \"Soda\"";
            // Deletes every drink row whose name is exactly Soda.
            db.execSQL(sDelete);

            // Add soda defaults with a 12 oz size
            insertDrinkWithSize(db, "Coca Cola", 2.9, 12, 20000, DrinkCategory.SODA.getCode(), 12.0);
            // All these sodas share sort order 20000 until fixSortOrders gives them separate
            // values.
            insertDrinkWithSize(db, "Diet Coke", 3.8, 12, 20000, DrinkCategory.SODA.getCode(), 12.0);
            insertDrinkWithSize(db, "Pepsi-Cola", 3.2, 12, 20000, DrinkCategory.SODA.getCode(), 12.0);
            insertDrinkWithSize(db, "Mountain Dew", 4.5, 12, 20000, DrinkCategory.SODA.getCode(), 12.0);
            insertDrinkWithSize(db, "Dr Pepper", 3.4, 12, 20000, DrinkCategory.SODA.getCode(), 12.0);
            insertDrinkWithSize(db, "Diet Pepsi", 3.0, 12, 20000, DrinkCategory.SODA.getCode(), 12.0);
            insertDrinkWithSize(db, "Diet Mountain Dew", 4.6, 12, 20000, DrinkCategory.SODA.getCode(), 12.0);
            insertDrinkWithSize(db, "Diet Dr Pepper", 3.4, 12, 20000, DrinkCategory.SODA.getCode(), 12.0);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.d("CaffeineDbAdapter", "onCreate");
            // A new database replays the whole chain instead of creating the current schema
            // directly, so it ends up identical to an upgraded one.
            createSchemaV10(db);
            migrateToV11(db);
            migrateToV12(db);
            migrateToV13(db);
            fixSortOrders(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.w("CaffeineDbAdapter",
                    "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
            // apply every migration after the old version, in order
            if (oldVersion < 10) {
                // Each step runs when oldVersion is below its target version, in ascending order.
                // For example, upgrading from 11 runs migrateToV12, migrateToV13 and
                // fixSortOrders, while a version below 10 is rebuilt from scratch and then goes
                // through every step.
                createSchemaV10(db);
            }
            if (oldVersion < 11) {
                migrateToV11(db);
            }
            if (oldVersion < 12) {
                migrateToV12(db);
            }
            if (oldVersion < 13) {
                migrateToV13(db);
            }
            if (oldVersion < 14) {
                fixSortOrders(db);
            }

        }
    }
}
