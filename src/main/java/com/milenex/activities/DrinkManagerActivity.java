package com.milenex.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milenex.Prefs;
import com.milenex.R;
import com.milenex.adapters.DrinkListAdapter;
import com.milenex.database.CursorReader;
import com.milenex.model.Beverage;
import com.milenex.model.ordering.DrinkReorderer;
import com.woxthebox.draglistview.DragItem;
import com.woxthebox.draglistview.DragListView;

import java.util.List;

/**
 * This activity manages the list of a user's beverages.
 */
public class DrinkManagerActivity extends BaseActivity implements DrinkListAdapter.DrinkActionListener {
    /**
     * Opened in onCreate and closed in onDestroy, so every other method runs against an open
     * database.
     */
    private CursorReader dbAdapter;

    /**
     * Handed to the adapter and to the drag listener. It is replaced on each loadDrinks, so both
     * always work on the latest list.
     */
    private List<Beverage> drinks;
    private String drinkSizeUnits;

    @BindView(android.R.id.list) DragListView listView; //draggable list of drinks
    private DrinkListAdapter adapter; //detailed drink adapter

    @Override
    public void onDrinkClicked(Beverage drink) {
        openDrinkEditor(drink.getId());
    }

    @Override
    public void onDrinkLongClicked(Beverage drink) {
        // The listener below is an anonymous class and can only capture a final local.
        final Beverage localDrink = drink; //declare local version so its usable in on click
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.format_dialog_message_delete_drink, drink.getName()));
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.button_delete,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Deletes by row id, then reloads so the adapter drops the row.
                        dbAdapter.deleteDrink(localDrink.getId());
                        Prefs.showMessage(DrinkManagerActivity.this, getString(R.string.message_drink_deleted));
                        loadDrinks();
                    }
                });
        builder.setNegativeButton(R.string.button_cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        Dialog dialog = builder.create();
        // Tapping outside the dialog dismisses it without deleting anything.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_drink_manager);
        setTitle(R.string.manage_drinks_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ButterKnife.bind(this);

        dbAdapter = new CursorReader(this);
        // Must run before onStart calls loadDrinks, which reads through this adapter.
        dbAdapter.open(); //opens database connection

        //units (oz or mL) passed in by the caller
        drinkSizeUnits = getIntent().getExtras().getString("drinkSizeUnits");

        listView.setDragListListener(new DragListView.DragListListener() {
            public void onItemDragStarted(int position) {
            }

            public void onItemDragging(int itemPosition, float x, float y) {
            }

            //reorder the list and store the new sort orders
            public void onItemDragEnded(int fromPosition, int toPosition) {
                // The list is reordered first because the database write below takes each drink's
                // sort order from this list as it stands after the move.
                DrinkReorderer.moveDrink(drinks, fromPosition, toPosition);
                // Writes the sort orders of every drink between the two positions in one
                // transaction.
                dbAdapter.moveDrink(drinks, fromPosition, toPosition);
            }
        });

    }

    //view shown while a drink is being dragged
    private class DrinkDragItem extends DragItem {

        public DrinkDragItem(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void onBindDragView(View clickedView, View dragView) {
            // Copies the row's name and caffeine text so the dragged view looks like the row being
            // moved.
            CharSequence text = ((TextView) clickedView.findViewById(R.id.drink_list_name)).getText(); //grabs name textview of clickedView and casts as textview
            ((TextView) dragView.findViewById(R.id.drink_list_name)).setText(text); //copies the name to the drag view
            text = ((TextView) clickedView.findViewById(R.id.drink_list_caf)).getText();
            ((TextView) dragView.findViewById(R.id.drink_list_caf)).setText(text);
            dragView.setBackgroundColor(ContextCompat.getColor(DrinkManagerActivity.this, R.color.lightGrey));
        }
    }

    //opens a drink editor
    private void openDrinkEditor(Long editId) {
        // The editor reports back through onActivityResult with request code 0.
        Intent intent = new Intent(this, DrinkAddActivity.class);

        //build intent package
        Bundle extras = new Bundle();
        //set units
        extras.putString("drinkSizeUnits", drinkSizeUnits);
        //pass the id of the drink being edited, if any
        if (editId != null) {
            // With no editId, onActivityResult treats the result as a new drink.
            extras.putLong("editId", editId);
        }
        //launch DrinkAddActivity
        intent.putExtras(extras);
        // The request code 0 must match the case handled in onActivityResult.
        startActivityForResult(intent, 0);
    }

    //meat of this class, it gets a list of drinks from the database
    private void loadDrinks() {
        // Reads every drink again, ordered by sort_order ascending.
        drinks = dbAdapter.getAllDrinks();

        // A new layout manager and adapter are built on every reload, so a reload always shows the
        // database state.
        listView.setLayoutManager(new LinearLayoutManager(this));

        //create adapter instance and pass into dragListView(not standard listView)
        int grabHandleId = R.id.image_reorder_grab; //default handle view
        boolean useDragSort = false;
        boolean allowDragHorizontal = false;

        adapter = new DrinkListAdapter(drinks, grabHandleId, drinkSizeUnits, this);
        listView.setAdapter(adapter, useDragSort);
        listView.setCanDragHorizontally(allowDragHorizontal);
        // The drag view uses the row layout and is filled by DrinkDragItem.
        listView.setCustomDragItem(new DrinkDragItem(this, R.layout.drink_row));
    }

    //handles the drink editor's result: saves the drink, shows a message and reloads the list
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 0:
                // A null Intent carries nothing to save, so the list is left as it is.
                if (data != null) {
                    Bundle extras = data.getExtras();
                    String name = extras.getString("name");
                    // Bundle.getDouble returns 0.0 when the key is missing.
                    Double cafMg = extras.getDouble("caf_mg_per_oz");
                    Long editId = null;
                    // getLong would return 0 for a missing key, so the key is checked first to
                    // tell an edit from an add.
                    if (extras.containsKey("editId")) {
                        editId = extras.getLong("editId");
                    }

                    //update the edited drink or add a new one at the end of the list
                    int toastResId;
                    if (editId != null) {
                        dbAdapter.updateDrink(editId, name, cafMg);
                        toastResId = R.string.message_drink_updated;
                    } else {
                        // A new drink goes after the current last one. For example, a max of 30000
                        // gives 31000. MAX over an empty table is read as 0, which gives 1000.
                        int sortOrder = dbAdapter.getMaxSortOrder();
                        sortOrder = sortOrder + 1000;
                        // 16 is passed as the default size id. insertDrinkRow also stores it as
                        // the last size, 16.0.
                        dbAdapter.insertDrinkRow(name, cafMg, 16, sortOrder);
                        toastResId = R.string.message_drink_added;
                    }
                    Prefs.showMessage(this, getString(toastResId));
                    // Reloads so the saved drink shows at once.
                    loadDrinks();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the database opened in onCreate. dbAdapter must not be used after this.
        dbAdapter.close();
        super.onDestroy();
    }

    //home button
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();

        switch(itemId) {
            case android.R.id.home:
                // Home closes this screen and the item counts as handled.
                finish();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including the first, so the list always matches the database.
        loadDrinks();
    }

    /**
     * Wired to the button by the generated view binding.
     */
    @OnClick(R.id.fab_add_drink) void onAddDrinkFabClick() {
        openDrinkEditor(null);
    }
}
