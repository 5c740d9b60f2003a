/*
 * Checks the drink and intake store against real SQLite under Robolectric: the default drinks of a
 * new database, the upgrade of an older schema and the all-or-nothing writing of sort orders. Each
 * test opens a CursorReader on the application, reads through getAllDrinks or getAllIntakes and
 * closes it. names gives the drink order as names, and assertAscendingAndDistinct checks that
 * positions strictly increase.
 */
package com.milenex.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.milenex.AppTestBase;
import com.milenex.model.Beverage;
import com.milenex.model.Intake;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CursorReaderTest extends AppTestBase {

    private static List<String> names(List<Beverage> drinks) {
        List<String> names = new ArrayList<>();
        for (Beverage drink : drinks) {
            names.add(drink.getName());
        }
        return names;
    }

    private static void assertAscendingAndDistinct(List<Beverage> drinks) {
        // Strictly increasing positions also rule out duplicates.
        for (int i = 1; i < drinks.size(); i++) {
            assertTrue(drinks.get(i - 1).getPosition() < drinks.get(i).getPosition());
        }
    }

    @Test
    public void aFreshDatabaseHoldsTheDefaultDrinksInOrder() {
        CursorReader store = new CursorReader(RuntimeEnvironment.getApplication()).open();
        List<Beverage> drinks = store.getAllDrinks();
        store.close();

        assertEquals(Arrays.asList("Coffee", "Espresso", "Coca Cola", "Diet Coke", "Pepsi-Cola", "Mountain Dew", "Dr Pepper",
                "Diet Pepsi", "Diet Mountain Dew", "Diet Dr Pepper", "Tea"), names(drinks));
        assertAscendingAndDistinct(drinks);
        // The first default drink starts with a last size of 16 oz.
        assertEquals(16.0, drinks.get(0).getLastSizeOz(), 0);
    }

    @Test
    public void aVersion12DatabaseIsUpgradedWithItsIntakesKept() {
        // Writes a database under the cafdata name before any CursorReader opens it, so the open
        // finds an existing file marked version 12 and upgrades it rather than creating one.
        File file = RuntimeEnvironment.getApplication().getDatabasePath("cafdata");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        // The older drinksimple and intakes tables, filled below with three drinks at sort orders
        // 10000, 20000 and 30000 and a single intake.
        old.execSQL("create table drinksimple (_id integer primary key autoincrement, name text not null, caf_mg_per_oz real not null, "
                + "def_size_id integer not null, sort_order integer not null, drink_type integer null, last_size_oz real null)");
        old.execSQL("create table intakes (_id integer primary key autoincrement, quantity integer not null, dt integer not null, "
                + "name text not null, size integer null, size_oz real null)");
        for (Object[] drink : new Object[][]{{"Coffee", 10000}, {"Soda", 20000}, {"Tea", 30000}}) {
            ContentValues values = new ContentValues();
            values.put("name", (String) drink[0]);
            values.put("caf_mg_per_oz", 5.0);
            values.put("def_size_id", 12);
            values.put("sort_order", (Integer) drink[1]);
            values.put("last_size_oz", 12.0);
            old.insert("drinksimple", null, values);
        }
        ContentValues intake = new ContentValues();
        intake.put("quantity", 95);
        intake.put("dt", 1000L);
        intake.put("name", "Coffee");
        intake.put("size", 8);
        intake.put("size_oz", 8.0);
        old.insert("intakes", null, intake);
        // The stored version number is what sends the open down the upgrade path.
        old.setVersion(12);
        old.close();

        CursorReader store = new CursorReader(RuntimeEnvironment.getApplication()).open();
        List<Beverage> drinks = store.getAllDrinks();
        List<Intake> intakes = store.getAllIntakes();
        store.close();

        // After the upgrade the old Soda row is gone, Espresso is not added, and the defaults
        // follow Coffee, ending with Tea.
        assertEquals(Arrays.asList("Coffee", "Coca Cola", "Diet Coke", "Pepsi-Cola", "Mountain Dew", "Dr Pepper",
                "Diet Pepsi", "Diet Mountain Dew", "Diet Dr Pepper", "Tea"), names(drinks));
        assertAscendingAndDistinct(drinks);
        assertEquals(12.0, drinks.get(1).getLastSizeOz(), 0);
        // The one old intake survives with its quantity and size.
        assertEquals(1, intakes.size());
        assertEquals(95, intakes.get(0).getQuantity());
        assertEquals(8.0, intakes.get(0).getSize(), 0);
    }

    @Test
    public void movingDrinksWritesAllTheSortOrdersOrNone() {
        CursorReader store = new CursorReader(RuntimeEnvironment.getApplication()).open();
        List<Beverage> drinks = store.getAllDrinks();
        // The copy holds the same Beverage objects, so setting 99999 through it also changes
        // drinks.get(0).
        List<Beverage> broken = new ArrayList<>(drinks);
        broken.get(0).setPosition(99999);
        // A null second entry makes the write fail partway through.
        broken.set(1, null);
        try {
            store.moveDrink(broken, 0, 2);
        } catch (NullPointerException expected) {
            // the second drink fails after the first was written
        }
        // Coffee still first shows that the first drink's new sort order was rolled back with the
        // rest.
        assertEquals("Coffee", store.getAllDrinks().get(0).getName());

        drinks.get(0).setPosition(99999);
        // With the list intact, a move from 0 to 0 writes the 99999 position, so Coffee now loads
        // last.
        store.moveDrink(drinks, 0, 0);
        List<Beverage> moved = store.getAllDrinks();
        store.close();
        assertEquals("Coffee", moved.get(moved.size() - 1).getName());
    }
}
