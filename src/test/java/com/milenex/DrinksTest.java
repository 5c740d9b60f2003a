/*
 * Drives the drink manager screen under Robolectric with sizes set to millilitres, covering
 * adding, editing, deleting, reordering and a rejected save. Setup opens the manager from the main
 * screen's drinks menu item, and every check then reads the drag list's adapter. Each editor is
 * opened by a click on the manager, then filled and saved by saveInEditor. Its result reaches the
 * list only after returnTo. Deletes that ask first need confirm after the click that triggers
 * them.
 */
package com.milenex;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.milenex.activities.CaffeineLevelActivity;
import com.milenex.activities.DrinkAddActivity;
import com.milenex.activities.DrinkManagerActivity;
import com.milenex.database.CursorReader;
import com.milenex.model.Beverage;
import com.woxthebox.draglistview.DragListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class DrinksTest extends AppTestBase {

    private ActivityController<DrinkManagerActivity> drinks;

    @Before
    public void openDrinksInMl() throws Exception {
        // The unit must be stored before the main screen launches, so the manager and its editors
        // read and show values per millilitre.
        Prefs.putString(RuntimeEnvironment.getApplication(), "pref_size_units", "ml");
        ActivityController<CaffeineLevelActivity> main = launchMain();
        shadowOf(main.get()).clickMenuItem(R.id.menu_drinks);
        drinks = next(main.get(), DrinkManagerActivity.class);
    }

    private DragListView listView() {
        return (DragListView) drinks.get().findViewById(android.R.id.list);
    }

    @SuppressWarnings("unchecked")
    private List<Beverage> list() {
        return (List<Beverage>) listView().getAdapter().getItemList();
    }

    private View row(int position) {
        RecyclerView recycler = listView().getRecyclerView();
        // RecyclerView creates view holders only after a measure and layout pass; the fixed 1080
        // by 4000 pixel box gives room for the rows these tests touch, so
        // findViewHolderForAdapterPosition finds a holder.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 4000);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Takes the editor started by the last click on the manager, types a name and milligrams per
     * chosen unit and taps save; the caller decides when the result goes back.
     */
    private ActivityController<DrinkAddActivity> saveInEditor(String name, String mgPerUnit) {
        ActivityController<DrinkAddActivity> editor = next(drinks.get(), DrinkAddActivity.class);
        ((EditText) editor.get().findViewById(R.id.add_drink_name)).setText(name);
        ((EditText) editor.get().findViewById(R.id.add_drink_caf_mg_per_oz)).setText(mgPerUnit);
        click(editor.get().findViewById(R.id.btn_save));
        return editor;
    }

    /**
     * Taps the positive button of the newest dialog, which both delete paths show before removing
     * anything.
     */
    private static void confirm() {
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void addedDrinkInMlIsStoredPerOunceAndShownLast() {
        int before = list().size();
        click(drinks.get().findViewById(R.id.fab_add_drink));
        returnTo(drinks, saveInEditor("Cold Brew", "0.4"));

        assertEquals(before + 1, list().size());
        // The new drink lands at index before, the end of the list.
        Beverage added = list().get(before);
        assertEquals("Cold Brew", added.getName());
        // Entry in ml is stored per ounce: 0.4 mg per ml times 29.5735 ml per ounce is about 11.83
        // mg per ounce.
        assertEquals(0.4 * 29.5735, added.getCafPerOz(), 0.001);
        // The row converts back, so 11.83 mg per ounce shows as 0.400 per ml.
        assertEquals("0.400 mg per ml", ((TextView) row(before).findViewById(R.id.drink_list_caf)).getText().toString());
    }

    @Test
    public void tappingADrinkEditsIt() {
        click(row(0));
        ActivityController<DrinkAddActivity> editor = saveInEditor("Strong Coffee", "1");
        // Until returnTo delivers the editor's result, the manager still shows the old name.
        assertEquals("Coffee", list().get(0).getName());
        returnTo(drinks, editor);

        assertEquals("Strong Coffee", list().get(0).getName());
        // 1 mg per ml saved becomes 29.5735 mg per ounce.
        assertEquals(29.5735, list().get(0).getCafPerOz(), 0.001);
    }

    @Test
    public void deletingFromTheEditorAndByLongPressRemovesTheDrinks() {
        int before = list().size();
        click(row(0));
        ActivityController<DrinkAddActivity> editor = next(drinks.get(), DrinkAddActivity.class);
        // The first drink's stored per-ounce value arrives in the editor already converted to
        // milligrams per ml.
        assertEquals("0.456", ((EditText) editor.get().findViewById(R.id.add_drink_caf_mg_per_oz)).getText().toString());
        click(editor.get().findViewById(R.id.btn_delete));
        confirm();
        returnTo(drinks, editor);
        assertEquals(before - 1, list().size());
        assertEquals("Espresso", list().get(0).getName());

        // A long press deletes straight from the manager, again only once the dialog is confirmed.
        row(0).performLongClick();
        confirm();
        assertEquals(before - 2, list().size());
        assertFalse("Espresso".equals(list().get(0).getName()));
    }

    @Test
    public void draggingADrinkStoresTheNewOrderForTheNextLoad() throws Exception {
        String first = list().get(0).getName();
        String second = list().get(1).getName();
        String third = list().get(2).getName();
        // What the list does at the end of a drag from position 0 to 2.
        listView().getAdapter().changeItemPosition(0, 2);
        // The drag callback is private, so it is read by reflection and fired with the positions
        // the adapter just moved; the stored order checked below comes from this call.
        Field listener = DragListView.class.getDeclaredField("mDragListListener");
        listener.setAccessible(true);
        ((DragListView.DragListListener) listener.get(listView())).onItemDragEnded(0, 2);

        // A new reader queries the database itself, so the check covers what the next load sees
        // rather than the adapter's list.
        CursorReader store = new CursorReader(drinks.get()).open();
        List<Beverage> stored = store.getAllDrinks();
        store.close();
        // Moving 0 to 2 shifts the second and third drinks up one place each.
        assertEquals(second, stored.get(0).getName());
        assertEquals(third, stored.get(1).getName());
        assertEquals(first, stored.get(2).getName());
    }

    @Test
    public void savingWithoutANameKeepsTheEditorOpenAndStoresNothing() {
        int before = list().size();
        click(drinks.get().findViewById(R.id.fab_add_drink));
        ActivityController<DrinkAddActivity> editor = saveInEditor("", "5");

        // An empty name keeps the editor running with no result set, so nothing reaches the
        // manager.
        assertFalse(editor.get().isFinishing());
        assertNull(shadowOf(editor.get()).getResultIntent());
        returnTo(drinks, editor);
        assertEquals(before, list().size());
    }
}
