/*
 * Presents a form for recording one caffeine intake: a drink picked from a spinner of stored
 * drinks, a size in the units passed by the launching intent, and a date and time. onCreate opens
 * the CursorReader, binds the views and reads the intent extras to choose between a new record, an
 * edit, or an "add another" copy. It then shows the current time and fills the form from the
 * chosen intake or from the last intake's drink. On save, the date text is parsed and refused if
 * in the future, and the intake is handed back to the caller as result extras; here only the
 * drink's last size is written to the store. Delete appears only while editing and removes the row
 * at once.
 */
package com.milenex.activities;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milenex.Prefs;
import com.milenex.R;
import com.milenex.database.CursorReader;
import com.milenex.util.DateParser;
import com.milenex.model.Beverage;
import com.milenex.model.Intake;
import com.milenex.model.Measure;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;

import logging.core.Logger;

/**
 * Activity to record caffeine intake
 * - spinner view assigned to the drinks arraylist
 *
 */
public class CaffeineIntakeActivity extends BaseActivity {

    @BindView(R.id.drink_size)
    EditText mDrinkSize;

    @BindView(R.id.pickDate)
    Button mPickDate;

    @BindView(R.id.pickTime)
    Button mPickTime;

    @BindView(R.id.sec_left_buttons)
    View deleteButtonSection;

    /**
     * Shared date and time fields, with month 0-based as Calendar gives it; the picker listeners
     * and updateDisplay write them, and onCreateDialog seeds the pickers from them.
     */
    private int year, month, dayOfMonth, hourOfDay, minute;
    private CursorReader intakeStore;
    private Spinner drinkSpinner;
    private ArrayAdapter<Beverage> drinkAdapter;
    private ArrayList<Beverage> drinks;
    private String drinkSizeUnits;
    /**
     * True only when an editId extra arrives without addAnother; it sets the delete section's
     * visibility and gates deleteButtonClick.
     */
    boolean editing = false;
    /**
     * Set from the editId extra; when addAnother is also set, it names the intake whose drink and
     * size are copied into a new record, not one being changed.
     */
    private Long editIntakeId = null;
    private boolean addAnother = false;
    private Long lastIntakeRowId = null;

    /**
     * Refills the size field with the selected drink's last size, except for the first selection
     * it sees while an editId is set, so the size loaded from that intake survives the spinner's
     * first callback.
     */
    public class DrinkSelectedListener implements AdapterView.OnItemSelectedListener {
        private boolean firstItemSelected = true;
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            Logger.debug("drink selected! pos:"+pos + " id:"+ id + " drink:" + drinks.get(pos).toString());
            Logger.debug("editId null ? " + (editIntakeId == null));
            Logger.debug("!firstItemSelected ? " + !firstItemSelected);
            // With no editId every selection, the first included, overwrites the size field.
            if (editIntakeId == null || !firstItemSelected) {
                CaffeineIntakeActivity.this.setSizeByDrinkDefault(drinks.get(pos));
            }
            firstItemSelected = false;
        }
        public void onNothingSelected(AdapterView<?> parent) {
            // Do nothing.
        }
    }

    /**
     * Converts the entered size to ounces with the current units and multiplies by the drink's
     * caffeine per ounce to get the quantity. An empty or non-integer size makes Integer.parseInt
     * throw NumberFormatException. Saving the raw size to Prefs as lastSize is a side effect of
     * building the bundle.
     */
    private Bundle buildResultBundle(String dateTime, boolean postOnFacebook) {
        Bundle bundle = new Bundle();
        // The spinner position indexes drinks directly, which holds because updateDrinkAdapter
        // built the adapter over this same list.
        Beverage drink = drinks.get(drinkSpinner.getSelectedItemPosition());
        int size = Integer.parseInt(mDrinkSize.getText().toString());
        double sizeOz = Measure.toOunces(drinkSizeUnits, size);
        Logger.debug("sizeOz:"+sizeOz + " size:"+size);
        double cafPerOz = drink.getCafPerOz();
        // Truncates toward zero, e.g. 30 mg per oz with sizeOz 2.55 gives 76.5, stored as 76.
        int quantity = (int) (cafPerOz * sizeOz);
        Logger.debug("intake quantity:" + quantity);
        bundle.putInt("quantity", quantity);
        bundle.putString("dt", dateTime);
        bundle.putString("name", drink.getName());
        bundle.putDouble("size_oz", sizeOz);
        // When adding another, the editId is left out, so the caller receives the result as a new
        // intake rather than a change to the source row.
        if (!addAnother) {
            // pass the edit id back with the result if it was set
            if (editIntakeId != null) {
                bundle.putLong("editId", editIntakeId);
            }
        }
        bundle.putBoolean("do_post_on_facebook", postOnFacebook);
        Prefs.putString(this, "lastSize", Integer.toString(size));
        return bundle;
    }

    /**
     * sets the spinner selection to run on load of the activity
     */
    private void applyDrink(Intake intake, boolean setSizeOz) {
        // Defaults to 0, so when no drink's name matches the intake, the first drink is selected.
        int selectPos = 0;
        for (int i=0; i < drinks.size(); i++) {
          Beverage d = drinks.get(i);
           // Drinks are matched by name, and the first match wins.
           if (intake.getName().equals(d.getName())) {
               selectPos = i;
               break;
           }
        }
        drinkSpinner.setSelection(selectPos);
        // Only the edit/copy path passes true. It then formats the stored size in the current
        // units and, unless adding another, replaces the shown date and time with the intake's, so
        // a copy keeps the current time.
        if (setSizeOz) {
            mDrinkSize.setText(Intake.formatOz(drinkSizeUnits, intake.getSize()));
            if (!addAnother) {
                updateDisplay(DateParser.toCalendar(intake.getDatetimeSecs()));
            }
        }
    }

    /**
     * Copies the calendar's fields into the shared date fields, then writes the same button text
     * as updateDateTimeText, for example month 0 as "01" and hour 9 as "09".
     */
    private void updateDisplay(Calendar cal) {
        year = cal.get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH);
        dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
        hourOfDay = cal.get(Calendar.HOUR_OF_DAY);
        minute = cal.get(Calendar.MINUTE);
        mPickDate.setText(
                new StringBuilder()
                        // Month is 0 based so add 1
                        .append(String.format("%04d", year))
                        .append("-")
                        .append(String.format("%02d", month + 1))
                        .append("-")
                        .append(String.format("%02d", dayOfMonth)));
        mPickTime.setText(
                new StringBuilder()
                        .append(String.format("%02d", hourOfDay))
                        .append(":")
                        .append(String.format("%02d", minute)));
    }

    /**
     * fills the form from the intake being edited, or preselects the drink of the given row for a new record
     * @param rowId row id of the last intake
     * @return true if an edit id is set or false if new record
     */
    private boolean conditionallySetForEdit(Long rowId) {
        Logger.debug("conditionallySetForEdit");
        // Tried before the last-intake branch, so an editId, for an edit or a copy, takes priority
        // over the last intake's drink.
        if (editIntakeId != null) {
            /** if addAnother is true, then we are creating a new intake but setting the size to the same as the editIntakeId*/
            Intake intake = intakeStore.getIntake(editIntakeId);
            // If the row is gone, the form keeps the current time and default drink, yet the
            // method still reports true.
            if (intake != null) {
                applyDrink(intake, true);
            }
            return true;
        } else {
            // if it's a new record, then preselect the drink of the last intake
            if (rowId != null) {
                Intake intake = intakeStore.getIntake(rowId);
                if (intake != null) {
                    applyDrink(intake, false);
                }
            }
        }
        return false;
    }

    /**
     * Must run before conditionallySetForEdit and any save, since drinks and drinkSpinner are
     * first assigned here.
     */
    private void updateDrinkAdapter() {
        Logger.debug("updateDrinkAdapter");
        drinkSpinner = (Spinner)findViewById(R.id.drink_spinner);
        drinks = intakeStore.getAllDrinks();
        drinkAdapter = new ArrayAdapter<Beverage>(this, android.R.layout.simple_spinner_item, drinks);
        drinkAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        drinkSpinner.setAdapter(drinkAdapter);
    }

    /**
     * saveButtonClick reads the date back from the button text, so refreshing the text is what
     * makes a picked date count.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int yr, int mo, int day) {
            year = yr;
            month = mo;
            dayOfMonth = day;
            updateDateTimeText();
        }
    };

    /**
     * The anonymous listener's minute parameter hides the activity field, hence the qualified
     * assignment.
     */
    private TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener() {

        @Override
        public void onTimeSet(TimePicker view, int hour, int minute) {
            hourOfDay = hour;
            CaffeineIntakeActivity.this.minute = minute;
            updateDateTimeText();
        }
    };

    /**
     * The dialog cannot be dismissed with Back; its one neutral button cancels it.
     */
    private Dialog createFutureDateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Cannot set drink date time in future!")
                .setCancelable(false)
                .setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        return builder.create();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Ids passed to showDialog: 0 for the date picker, 1 for the time picker, 2 for the
        // future-date warning.
        switch (id) {
            case 0: // date
                return new DatePickerDialog(this, dateSetListener, year, month, dayOfMonth);
            case 1: // time
                // The true argument asks for a 24-hour picker, matching the HH:mm text on the time
                // button.
                return new TimePickerDialog(this, timeSetListener, hourOfDay, minute, true);
            case 2: // future date
                return createFutureDateDialog();
            default:
                return null;
        }
    }

    private void updateDateTimeText() {
        mPickDate.setText(
                new StringBuilder()
                        // Month is 0 based so add 1
                        .append(String.format("%04d", year))
                        .append("-")
                        .append(String.format("%02d", (month + 1)))
                        .append("-")
                        .append(String.format("%02d", dayOfMonth)));
        mPickTime.setText(
                new StringBuilder()
                        .append(String.format("%02d", hourOfDay))
                        .append(":")
                        .append(String.format("%02d", minute)));
    }

    /**
     * The beverage's last size is held in ounces and is formatted here into the activity's units.
     */
    public void setSizeByDrinkDefault(Beverage drink) {
        Logger.debug("setSizeByDrinkDefault:" + drink.getLastSizeOz());
        mDrinkSize.setText(Intake.formatOz(drinkSizeUnits, drink.getLastSizeOz()));
    }

    @OnClick void cancelButtonClicked() {
        finish();
    }

    /**
     * Does nothing unless a real edit is open. On confirm the row is deleted and the activity
     * finishes without setResult, so the caller gets the default cancelled result.
     */
    @OnClick void deleteButtonClick() {
        if (editIntakeId != null && editing) {
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(CaffeineIntakeActivity.this);
            builder.setMessage(getString(R.string.dialog_message_delete_intake));
            builder.setCancelable(true);
            builder.setPositiveButton(R.string.button_delete, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    intakeStore.deleteIntake(editIntakeId);
                    Prefs.showMessage(CaffeineIntakeActivity.this, getString(R.string.message_intake_deleted));
                    finish();
                }
            });
            builder.setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            Dialog alert = builder.create();
            alert.setCanceledOnTouchOutside(true);
            alert.show();
        }
    }

    /**
     * Save button
     * Validation:
     *  - Cannot set to future date
     */
    @OnClick void saveButtonClick() {
        // validate
        String dateTime = mPickDate.getText() + " " + mPickTime.getText();
        // The date and time come from the button text, in the yyyy-MM-dd HH:mm form that
        // updateDisplay and updateDateTimeText write.
        Calendar now = Calendar.getInstance();
        Calendar cal = Calendar.getInstance();
        boolean validDate = true;
        try {
            cal = DateParser.parse(dateTime);
        } catch (ParseException e1) {
            validDate = false;
            Logger.error("bad date:" + e1.getMessage());
        }
        // A parse failure is only logged; the form stays open with no message.
        if (!validDate) {
            return;
        }
        // Compared with the time captured before parsing, so any instant after the click is
        // refused and warning dialog 2 is shown.
        if (cal.getTimeInMillis() > now.getTimeInMillis()) {
            showDialog(2); // show alert
            return; // get out
        }
        CheckBox checkbox = (CheckBox) findViewById(R.id.cb_facebook_share);
        Bundle bundle = buildResultBundle(dateTime, checkbox.isChecked());
        Intent mIntent = new Intent();
        mIntent.putExtras(bundle);
        setResult(RESULT_OK, mIntent);
        // Stores the ounce size as the drink's last size, so selecting this drink again prefills
        // it.
        intakeStore.updateLastSize(drinks.get(drinkSpinner.getSelectedItemPosition()), bundle.getDouble("size_oz"));
        finish(); // close
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caffeine_intake);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        intakeStore = new CursorReader(this);
        intakeStore.open();
        ButterKnife.bind(this);
        Bundle extras = getIntent().getExtras();
        // The launch intent must carry extras, including drinkSizeUnits, which every size
        // conversion and label uses.
        drinkSizeUnits = extras.getString("drinkSizeUnits");
        if (extras.containsKey("addAnother")) {
            addAnother = extras.getBoolean("addAnother");
        }
        lastIntakeRowId = Prefs.getLong(this, "lastIntakeRowId", null);
        setTitle(R.string.intake_title);
        editing = false;
        if (extras.containsKey("editId")) {
            editIntakeId = extras.getLong("editId");
            // A copy keeps editId only as a source; it keeps the new-intake title and no delete
            // button.
            if (!addAnother) {
                // it will not be an edit if we are adding another
                setTitle(R.string.intake_edit_title);
                editing = true;
            }
        }
        deleteButtonSection.setVisibility(editing ? View.VISIBLE : View.GONE);
        // Selecting all on focus lets typing replace the prefilled size.
        mDrinkSize.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
              if (hasFocus) mDrinkSize.selectAll();
            }
        });
        ((TextView)findViewById(R.id.drink_size_units)).setText(drinkSizeUnits);
        updateDrinkAdapter();
        Calendar cal = Calendar.getInstance();
        mPickDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                showDialog(0);
            }
        });
        mPickTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                showDialog(1);
            }
        });
        // The current time is shown first and is replaced only if conditionallySetForEdit loads an
        // intake that is not a copy.
        updateDisplay(cal);
        conditionallySetForEdit(lastIntakeRowId);
        Logger.debug("onCreate:done");
    }

    @Override
    protected void onDestroy() {
        // Closes the store opened in onCreate; the delete dialog and save both use it until then.
        intakeStore.close();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        Logger.debug("onResume");
        super.onResume();
        // Attached here, after onCreate has set the selection, and rebuilt on each resume, which
        // resets firstItemSelected every time.
        drinkSpinner.setOnItemSelectedListener(new DrinkSelectedListener());
    }
}
