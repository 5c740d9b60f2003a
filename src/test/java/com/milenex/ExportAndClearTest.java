/*
 * Checks the main screen's CSV export and its clear-intakes command against two intakes written
 * straight to the database before launch. Setup stores a coffee an hour old and an espresso ten
 * minutes old, then launches the main screen. rows() pauses and resumes it to force a refresh
 * before counting list rows, and askToClear opens the confirmation dialog from the menu.
 */
package com.milenex;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;

import com.milenex.activities.CaffeineLevelActivity;
import com.milenex.database.CursorReader;
import com.milenex.util.DateParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ExportAndClearTest extends AppTestBase {

    private long now;
    private ActivityController<CaffeineLevelActivity> main;

    @Before
    public void twoIntakes() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Whole seconds rounded down to a minute boundary, so the stored times format to exactly
        // the minute text the export writes.
        now = System.currentTimeMillis() / 1000 / 60 * 60;
        CursorReader store = new CursorReader(app).open();
        store.insertIntake(162, now - 3600, "Coffee", 12.0);
        store.insertIntake(50, now - 600, "Espresso", 1.0);
        store.close();
        main = launchMain();
    }

    /** The rows the main screen shows once it refreshes. */
    private int rows() {
        main.pause().resume();
        return ((ListView) main.get().findViewById(R.id.intake_list)).getAdapter().getCount();
    }

    private AlertDialog askToClear() {
        shadowOf(main.get()).clickMenuItem(R.id.menu_clear_intakes);
        // Idles the main looper so the dialog posted by the menu click is showing before it is
        // fetched.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void exportWritesAHeaderAndOneRowPerIntake() throws Exception {
        shadowOf(main.get()).clickMenuItem(R.id.menu_export);

        assertEquals("2 intakes exported", ShadowToast.getTextOfLatestToast());
        List<String> lines = Files.readAllLines(new File(main.get().getExternalFilesDir(null), "intakes.csv").toPath(), StandardCharsets.UTF_8);
        // A header plus one line per intake; rows come newest first, so the espresso from ten
        // minutes ago precedes the coffee.
        assertEquals(3, lines.size());
        assertEquals("\"date-time\",\"description\",\"quantity-mgs\",\"size-oz\"", lines.get(0));
        assertEquals("\"" + DateParser.formatDateTime(now - 600) + "\",\"Espresso\",\"50\",\"1\"", lines.get(1));
        // Every field is quoted, and a size of 12.0 oz is written with no decimal part.
        assertEquals("\"" + DateParser.formatDateTime(now - 3600) + "\",\"Coffee\",\"162\",\"12\"", lines.get(2));
    }

    @Test
    public void clearingEmptiesTheListOnlyOnThePositiveAnswer() {
        // Neither the negative button nor cancelling the dialog may remove any row.
        click(askToClear().getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(2, rows());
        askToClear().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, rows());

        click(askToClear().getButton(DialogInterface.BUTTON_POSITIVE));

        assertEquals(0, rows());
    }
}
