/*
 * Feeds a draggable list of drinks. Each row shows a drink's name and its caffeine per given unit,
 * and the holder passes taps and long presses to an optional DrinkActionListener along with the
 * row's Beverage. Row ids come from the drinks' own ids so rows stay identified while reordered.
 */
package com.milenex.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milenex.R;
import com.milenex.model.Beverage;
import com.woxthebox.draglistview.DragItemAdapter;

import java.util.List;

public class DrinkListAdapter extends DragItemAdapter<Beverage, DrinkListAdapter.DrinkViewHolder> {

    private int grabHandleId;
    private DrinkActionListener listener;
    private List<Beverage> drinks;
    private String unit;

    public interface DrinkActionListener {
        void onDrinkClicked(Beverage drink);
        void onDrinkLongClicked(Beverage drink);
    }

    /**
     * The same list is stored in drinks and handed to setItemList, and getUniqueItemId and
     * onBindViewHolder read positions from drinks.
     */
    public DrinkListAdapter(List<Beverage> list, int grabHandleId, String unit, DrinkActionListener listener) {
        super();
        this.grabHandleId = grabHandleId;
        this.listener = listener;
        drinks = list;
        this.unit = unit;
        // Stable ids come from each drink's row id, so rows are tracked while dragging.
        setHasStableIds(true);
        setItemList(list);
    }

    @Override
    public long getUniqueItemId(int position) {
        // Ids must be distinct across drinks for stable ids to track rows.
        return drinks.get(position).getId();
    }

    @Override
    public DrinkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.drink_row, parent, false);
        return new DrinkViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DrinkViewHolder holder, int position) {
        // Calls the DragItemAdapter binding before filling in this row's fields.
        super.onBindViewHolder(holder, position);
        Beverage drink = drinks.get(position);
        holder.setDrink(drink);
        holder.nameText.setText(drink.getName());
        // The caffeine amount is formatted in the adapter's unit, and the same unit labels it, for
        // example "mg per oz" when unit is "oz".
        String qty = drink.formatIn(unit);
        holder.caffeineText.setText(qty + " mg per " + unit);
    }

    public class DrinkViewHolder extends DragItemAdapter.ViewHolder {
        public TextView nameText;
        public TextView caffeineText;
        private Beverage drink;
        public DrinkViewHolder(final View itemView) {
            // The drag handle is the view whose id the adapter was given.
            super(itemView, grabHandleId, false);
            nameText = (TextView)itemView.findViewById(R.id.drink_list_name);
            caffeineText = (TextView)itemView.findViewById(R.id.drink_list_caf);
        }

        /**
         * Set on every bind, so a recycled holder reports the drink it currently shows.
         */
        public void setDrink(Beverage drink) {
            this.drink = drink;
        }

        @Override
        public void onItemClicked(View view) {
            super.onItemClicked(view);
            if (listener != null) {
                listener.onDrinkClicked(this.drink);
            }
        }

        @Override
        public boolean onItemLongClicked(View view) {
            if (listener != null) {
                listener.onDrinkLongClicked(this.drink);
            }
            // Returning true consumes the long press even when no listener is set.
            return true;
        }
    }

}
