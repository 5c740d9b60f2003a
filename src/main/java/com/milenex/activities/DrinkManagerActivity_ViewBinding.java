/*
 * Binds DrinkManagerActivity's views with ButterKnife: the constructor sets listView and wires the
 * add-drink button to onAddDrinkFabClick. unbind reverses this and may run only once.
 */
package com.milenex.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milenex.R;
import com.woxthebox.draglistview.DragListView;

public class DrinkManagerActivity_ViewBinding<T extends DrinkManagerActivity> implements Unbinder {
  protected T target;

  private View fabAddDrink;

  public DrinkManagerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // The view is required, so ButterKnife throws if the layout has no android.R.id.list.
    target.listView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'listView'", DragListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.fab_add_drink, "method 'onAddDrinkFabClick'");
    fabAddDrink = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a double tap opens one editor.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddDrinkFabClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    // The listener is removed so the button no longer refers to the activity.
    fabAddDrink.setOnClickListener(null);
    fabAddDrink = null;

    this.target = null;
  }
}
