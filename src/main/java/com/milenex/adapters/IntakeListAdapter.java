/*
 * Shows CaffeineSummary entries as rows, each with a circular gauge and a text line. getView
 * reuses a recycled row or inflates a new one. For a non-null summary it turns current net
 * caffeine, the first intake's quantity and the potential caffeine into a point and arc angles
 * with ArcMath, then sets the gauge's start angle and slice sizes.
 */
package com.milenex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.milenex.ArcMath;
import com.milenex.CircleDrawing;
import com.milenex.R;
import com.milenex.model.CaffeineSummary;

import java.util.ArrayList;

public class IntakeListAdapter  extends ArrayAdapter {
    private ArrayList<CaffeineSummary> intakes;
    private Context context;
    public IntakeListAdapter(Context context, int textViewResourceId, ArrayList<CaffeineSummary> objects) {
        super(context, textViewResourceId, objects);
        intakes = objects;
        this.context = context;
    }

    public CaffeineSummary getIntake(int pos){
        return intakes.get(pos);
    }

    @Override
    public Object getItem(int pos) {
        return getIntake(pos);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // Only when no recycled row is offered is the row layout inflated, here without a parent.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.row, null);
        }
        CaffeineSummary c = intakes.get(position);
        // A null entry returns the row untouched, so a recycled view keeps the previous entry's
        // content.
        if (c != null) {
            CircleDrawing gauge =  (CircleDrawing)v.findViewById(R.id.gauge);
            if (gauge != null) {
                ArcMath.Point point = ArcMath.toPoint(c.getCurrentNetCaf(), c.getFirstIntake().getQuantity(), c.getCurrent().getPotentialCaf());
                ArcMath.ArcAngles angles = ArcMath.toArcAngles(point);
                gauge.setStart_deg(angles.getStartAngle());
                // The point's coordinates are cast to int and used as slice sizes in degrees,
                // dropping any fraction.
                gauge.setGreenSliceDegrees((int)point.getX());
                gauge.setBlueSliceDegrees((int)point.getY());
            }

            TextView text = (TextView) v.findViewById(R.id.intake_text);
            text.setText(c.toString());
        }
        return v;
    }
}
