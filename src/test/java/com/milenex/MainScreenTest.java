/*
 * Exercises the main screen's intake list: recording, editing, repeating and deleting an intake,
 * and refusing one set in the future. Most tests start from mainWithOneCoffee, which clicks add,
 * saves a 12 oz Coffee in the intake editor and hands the result back. row reads the adapter's
 * CaffeineSummary, so quantities are checked without parsing row text. Every editor goes back
 * through returnTo before the list is counted.
 */
package com.milenex;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import com.milenex.activities.CaffeineIntakeActivity;
import com.milenex.activities.CaffeineLevelActivity;
import com.milenex.adapters.IntakeListAdapter;
import com.milenex.model.CaffeineSummary;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTestBase {

    private static ListView list(CaffeineLevelActivity main) {
        return (ListView) main.findViewById(R.id.intake_list);
    }

    private static CaffeineSummary row(CaffeineLevelActivity main, int position) {
        return ((IntakeListAdapter) list(main).getAdapter()).getIntake(position);
    }

    private static ActivityController<CaffeineLevelActivity> mainWithOneCoffee() throws Exception {
        ActivityController<CaffeineLevelActivity> main = launchMain();
        main.get().findViewById(R.id.btn_add_intake).performClick();
        ActivityController<CaffeineIntakeActivity> intake = next(main.get(), CaffeineIntakeActivity.class);
        save(intake.get(), "12", 3600);
        returnTo(main, intake);
        return main;
    }

    @Test
    public void recordedIntakeShowsOnTheMainScreenWithItsLevel() throws Exception {
        CaffeineLevelActivity main = mainWithOneCoffee().get();

        assertEquals(1, list(main).getAdapter().getCount());
        TextView text = (TextView) list(main).getAdapter().getView(0, null, list(main)).findViewById(R.id.intake_text);
        assertTrue(text.getText().toString(), text.getText().toString().contains("from 12 oz Coffee"));
        // 12 oz comes to 162 mg here and 20 oz to 270 mg in the edit test, 13.5 mg per ounce both
        // times.
        assertEquals(162, row(main, 0).getFirstIntake().getQuantity());
        String level = ((TextView) main.findViewById(R.id.caffeine_level)).getText().toString();
        // The level label is a number followed by " mg"; the saved intake must raise it above
        // zero.
        assertTrue(level, Integer.parseInt(level.replace(" mg", "")) > 0);
        // The main screen keeps the newest intake's row id in preferences under lastIntakeRowId.
        assertEquals(Long.valueOf(row(main, 0).getIntakeId()), Prefs.getLong(main, "lastIntakeRowId", null));
    }

    @Test
    public void tappingARowEditsThatIntake() throws Exception {
        ActivityController<CaffeineLevelActivity> main = mainWithOneCoffee();
        // performItemClick with a null view still runs the list's item click listener for position
        // 0.
        list(main.get()).performItemClick(null, 0, 0);
        ActivityController<CaffeineIntakeActivity> edit = next(main.get(), CaffeineIntakeActivity.class);
        // The editor learns which row to edit from the editId extra and fills in the saved size.
        assertEquals(row(main.get(), 0).getIntakeId(), edit.getIntent().getLongExtra("editId", -1));
        assertEquals("12", ((TextView) edit.get().findViewById(R.id.drink_size)).getText().toString());

        save(edit.get(), "20", 3600);
        returnTo(main, edit);

        assertEquals(1, list(main.get()).getAdapter().getCount());
        // Editing replaces the row rather than adding one: still one row, now 270 mg.
        assertEquals(270, row(main.get(), 0).getFirstIntake().getQuantity());
    }

    @Test
    public void longPressRecordsAnotherLikeIt() throws Exception {
        ActivityController<CaffeineLevelActivity> main = mainWithOneCoffee();
        // The long-click listener is called directly; it opens the editor with addAnother set and
        // the old size filled in, and saving adds a second row.
        list(main.get()).getOnItemLongClickListener().onItemLongClick(list(main.get()), null, 0, 0);
        ActivityController<CaffeineIntakeActivity> another = next(main.get(), CaffeineIntakeActivity.class);
        assertTrue(another.getIntent().getBooleanExtra("addAnother", false));
        assertEquals("12", ((TextView) another.get().findViewById(R.id.drink_size)).getText().toString());

        save(another.get(), "12", 60);
        returnTo(main, another);

        assertEquals(2, list(main.get()).getAdapter().getCount());
    }

    @Test
    public void deletingFromTheEditorEmptiesTheList() throws Exception {
        ActivityController<CaffeineLevelActivity> main = mainWithOneCoffee();
        list(main.get()).performItemClick(null, 0, 0);
        ActivityController<CaffeineIntakeActivity> edit = next(main.get(), CaffeineIntakeActivity.class);

        click(edit.get().findViewById(R.id.btn_delete));
        click(((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // Confirming the delete finishes the editor on its own, with no save.
        assertTrue(edit.get().isFinishing());
        returnTo(main, edit);

        assertEquals(0, list(main.get()).getAdapter().getCount());
        // With no intakes left the level falls to 0 mg.
        assertEquals("0 mg", ((TextView) main.get().findViewById(R.id.caffeine_level)).getText().toString());
    }

    @Test
    public void aTimeInTheFutureIsRefusedAndNothingIsStored() throws Exception {
        ActivityController<CaffeineLevelActivity> main = launchMain();
        main.get().findViewById(R.id.btn_add_intake).performClick();
        ActivityController<CaffeineIntakeActivity> intake = next(main.get(), CaffeineIntakeActivity.class);

        // An offset of -86400 s, the opposite sign to the offsets used elsewhere, gives the future
        // time this test is about.
        save(intake.get(), "12", -86400);

        Dialog warning = ShadowDialog.getLatestDialog();
        assertEquals("Cannot set drink date time in future!", shadowOf((AlertDialog) warning).getMessage().toString());
        // The editor stays open with no result, so returning it adds no row.
        assertFalse(intake.get().isFinishing());
        assertNull(shadowOf(intake.get()).getResultIntent());
        returnTo(main, intake);
        assertEquals(0, list(main.get()).getAdapter().getCount());
    }
}
