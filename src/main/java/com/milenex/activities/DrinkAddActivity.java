/*
 * Form for adding a drink, or for editing or deleting an existing one, with the caffeine amount
 * entered per the caller's size unit. onCreate opens the drink store, binds the views, reads the
 * units and the optional edit id from the extras, and shows the delete section only when an id is
 * present. In edit mode, populateFields loads the drink into the fields. Save converts the amount
 * to milligrams per ounce and returns it with the name in the activity result. Delete removes the
 * drink directly through the store after a confirmation dialog.
 */
package com.milenex.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milenex.Prefs;
import com.milenex.R;
import com.milenex.database.CursorReader;
import com.milenex.model.Beverage;
import com.milenex.model.Measure;

public class DrinkAddActivity extends BaseActivity {

  @BindView(R.id.add_drink_name)
  EditText drinkNameEditText;
  @BindView(R.id.add_drink_caf_mg_per_oz)
  EditText drinkCafMgPerOzEditText;
  @BindView(R.id.sec_left_buttons)
  View deleteButtonSection;

  /**
   * Unit label supplied by the caller; it is shown next to the amount and used to convert between
   * this unit and ounces.
   */
  private String sizeUnits;
  /**
   * Non-null only in edit mode, taken from the "editId" extra.
   */
  private Long drinkId;
  /**
   * Set in populateFields. It stays null when adding, or when no drink exists for the id; in both
   * cases the delete click does nothing.
   */
  private Beverage currentDrink;
  private CursorReader drinkStore;

  /**
   * If the store has no drink for the id, the fields stay blank.
   */
  private void populateFields() {
    if (drinkId != null) {
      currentDrink = drinkStore.getDrink(drinkId);
      if (currentDrink != null) {
        drinkNameEditText.setText(currentDrink.getName());
        drinkCafMgPerOzEditText.setText(currentDrink.formatIn(sizeUnits));
      }
    }
  }

  /**
   * Returns null unless the name is non-empty and the amount parses as a double. Otherwise the
   * bundle holds the name, the amount converted to milligrams per ounce and, in edit mode only,
   * the id being edited.
   */
  private Bundle buildResultBundle() {
    EditText nameEditText = (EditText) findViewById(R.id.add_drink_name);
    EditText cafMgPerOzEditText = (EditText) findViewById(R.id.add_drink_caf_mg_per_oz);

    String name = nameEditText.getText().toString();
    String cafMgPerOz = cafMgPerOzEditText.getText().toString();
    Bundle bundle = null;
    double unitValue = 0;  // value based on given measurement units
    boolean validValue = false;
    try {
      unitValue = Double.parseDouble(cafMgPerOz);
      validValue = true;
    } catch (NumberFormatException ignored) {
    }

    if (name.length() > 0 && validValue) {
      Log.d("DrinkAddActivity", "unitValue:" + unitValue);
      // Per unit times units per ounce; for example, 0.4 mg per ml stores about 11.8 mg per oz.
      double ozValue = unitValue * Measure.fromOunces(sizeUnits, 1);
      Log.d("DrinkAddActivity", "ozValue:" + ozValue);

      bundle = new Bundle();
      bundle.putString("name", name);
      bundle.putDouble("caf_mg_per_oz", ozValue);
      if (drinkId != null) {
        bundle.putLong("editId", drinkId);
      }
    }

    return bundle;
  }

  @OnClick(R.id.btn_cancel)
  void cancelButtonClicked() {
    finish();
  }

  /**
   * When the bundle is null, the screen stays open and shows no message.
   */
  @OnClick(R.id.btn_save)
  void saveButtonClick() {
    Bundle bundle = buildResultBundle();
    if (bundle != null) {
      Intent intent = new Intent();
      intent.putExtras(bundle);
      setResult(Activity.RESULT_OK, intent);
      finish();
    }
  }

  /**
   * Deletes straight through drinkStore once confirmed, then finishes without setting a result, so
   * no drink data goes back to the caller.
   */
  @OnClick(R.id.btn_delete)
  void deleteButtonClick() {
    // view exists only in edit mode
    if (currentDrink != null) {
      AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
      dialogBuilder.setMessage(getString(R.string.format_dialog_message_delete_drink, currentDrink.getName()));
      dialogBuilder.setCancelable(true);

      DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int id) {

          // delete in underlying database
          drinkStore.deleteDrink(currentDrink.getId());
          Prefs.showMessage(DrinkAddActivity.this, getString(R.string.message_drink_deleted));
          finish();
        }
      };
      dialogBuilder.setPositiveButton(R.string.button_delete, onClickListener);
      DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int id) {
          dialog.cancel();
        }
      };
      dialogBuilder.setNegativeButton(R.string.button_cancel, cancelListener);
      AlertDialog dialog = dialogBuilder.create();
      dialog.setCanceledOnTouchOutside(true);
      dialog.show();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_drink_add);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    drinkStore = new CursorReader(this);
    drinkStore.open();

    ButterKnife.bind(this);

    Bundle bundle = getIntent().getExtras();
    sizeUnits = bundle.getString("drinkSizeUnits");

    setTitle(R.string.add_drinks_title);
    drinkId = null; // set to actual id value only if we're in edit mode

    if (bundle.containsKey("editId")) {
      // we also have an id
      drinkId = bundle.getLong("editId");
      setTitle(R.string.edit_drink_title);

      // only display delete button in edit mode
      deleteButtonSection.setVisibility(View.VISIBLE);
    } else {
      deleteButtonSection.setVisibility(View.GONE);
    }

    TextView sizeUnitsTextView = (TextView) findViewById(R.id.add_drink_units);
    sizeUnitsTextView.setText(sizeUnits);
    populateFields();
  }

  @Override
  protected void onDestroy() {
    // Closes the store opened in onCreate, which is also the one used by populateFields and the
    // delete confirmation.
    drinkStore.close();

    super.onDestroy();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    if (id == android.R.id.home) {
      finish();
      return true;
    } else {
      return super.onOptionsItemSelected(item);
    }
  }

}
