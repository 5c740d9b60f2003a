/*
 * Binds CaffeineIntakeActivity's fields and click handlers to views found under a source view. The
 * constructor assigns the size field, the two picker buttons and the delete section, and wires the
 * save, cancel and delete buttons to the activity's methods. unbind reverses all of this and may
 * run only once.
 */
package com.milenex.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milenex.R;

public class CaffeineIntakeActivity_ViewBinding<T extends CaffeineIntakeActivity> implements Unbinder {
  protected T target;

  private View saveButtonView;

  private View cancelButtonView;

  private View deleteButtonView;

  public CaffeineIntakeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // ButterKnife's required lookups throw when the id is missing or the view has another type,
    // naming the field in the message.
    target.mDrinkSize = Utils.findRequiredViewAsType(source, R.id.drink_size, "field 'mDrinkSize'", EditText.class);
    target.mPickDate = Utils.findRequiredViewAsType(source, R.id.pickDate, "field 'mPickDate'", Button.class);
    target.mPickTime = Utils.findRequiredViewAsType(source, R.id.pickTime, "field 'mPickTime'", Button.class);
    target.deleteButtonSection = Utils.findRequiredView(source, R.id.sec_left_buttons, "field 'deleteButtonSection'");
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'saveButtonClick'");
    saveButtonView = view;
    // A debouncing listener filters rapid repeat taps, so one quick double tap does not trigger
    // saveButtonClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'cancelButtonClicked'");
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "method 'deleteButtonClick'");
    deleteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Clearing target at the end makes a second unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDrinkSize = null;
    target.mPickDate = null;
    target.mPickTime = null;
    target.deleteButtonSection = null;

    // Removing the listeners drops their references back to the activity.
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    deleteButtonView.setOnClickListener(null);
    deleteButtonView = null;

    this.target = null;
  }
}
