/*
 * Connects DrinkAddActivity's annotated fields and click handlers to views found under a root
 * view, and undoes that on unbind. The constructor assigns the two EditTexts and the delete
 * section, then sets debouncing listeners on the cancel, save and delete buttons that call the
 * matching handlers. The button views are kept so unbind can detach their listeners. unbind clears
 * the fields, the listeners and target, so a second call throws.
 */
package com.milenex.activities;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milenex.R;

public class DrinkAddActivity_ViewBinding<T extends DrinkAddActivity> implements Unbinder {
  protected T target;

  private View cancelButton;

  private View saveButton;

  private View deleteButton;

  /**
   * Each lookup throws with a message naming the field or method if the view is missing or has the
   * wrong type.
   */
  public DrinkAddActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.drinkNameEditText = Utils.findRequiredViewAsType(source, R.id.add_drink_name, "field 'drinkNameEditText'", EditText.class);
    target.drinkCafMgPerOzEditText = Utils.findRequiredViewAsType(source, R.id.add_drink_caf_mg_per_oz, "field 'drinkCafMgPerOzEditText'", EditText.class);
    target.deleteButtonSection = Utils.findRequiredView(source, R.id.sec_left_buttons, "field 'deleteButtonSection'");
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'cancelButtonClicked'");
    cancelButton = view;
    // The debouncing listener ignores clicks that follow too quickly after one it accepted, so a
    // fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'saveButtonClick'");
    saveButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "method 'deleteButtonClick'");
    deleteButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so target also serves as the bound flag.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.drinkNameEditText = null;
    target.drinkCafMgPerOzEditText = null;
    target.deleteButtonSection = null;

    cancelButton.setOnClickListener(null);
    cancelButton = null;
    saveButton.setOnClickListener(null);
    saveButton = null;
    deleteButton.setOnClickListener(null);
    deleteButton = null;

    this.target = null;
  }
}
