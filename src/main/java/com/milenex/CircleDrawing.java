/*
 * Draws a pie chart as a custom view: a full red disc, a green wedge starting at the start angle,
 * and a blue wedge continuing where the green one ends. The radius is in density-independent units
 * and is multiplied by the screen density both when drawing and when measuring. The angles come
 * from the programmatic constructor, from XML attributes or from the setters.
 */
package com.milenex;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

public class CircleDrawing extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * The radius is in dp; the start angle and both sweeps are in degrees, where 0 points right
     * and positive sweeps run clockwise.
     */
    private int radius, start_deg, greenSliceDegrees, blueSliceDegrees;

    private float density = 1;

    private RectF arcRect = new RectF();
    public CircleDrawing(Context context, int radius, int start_deg, int greenSliceDegrees, int blueSliceDegrees){
        super(context);
        this.radius = radius;
        this.start_deg = start_deg;
        this.greenSliceDegrees = greenSliceDegrees;
        this.blueSliceDegrees = blueSliceDegrees;

        // Stores the display density factor that turns the dp radius into pixels.
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        density = metrics.density;
    }
    public CircleDrawing(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray arr=context.obtainStyledAttributes(attrs, R.styleable.CircleDrawing);
        // The radius defaults to 50, the start angle to -90 (twelve o'clock) and both sweeps to 0.
        radius = arr.getInteger(R.styleable.CircleDrawing_radius, 50);
        start_deg = arr.getInteger(R.styleable.CircleDrawing_startDegrees, -90);
        greenSliceDegrees = arr.getInteger(R.styleable.CircleDrawing_greenSliceDegrees, 0);
        blueSliceDegrees = arr.getInteger(R.styleable.CircleDrawing_blueSliceDegrees, 0);
        arr.recycle();

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        density = metrics.density;

    }

    public int getBlueSliceDegrees() {
        return blueSliceDegrees;
    }

    public int getGreenSliceDegrees() {
        return greenSliceDegrees;
    }

    public int getR() {
        return radius;
    }

    public int getStart_deg() {
        return start_deg;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float startDegrees = start_deg;
        float greenSweepDegrees = greenSliceDegrees;
        float blueSweepDegrees = blueSliceDegrees;

        // The blue wedge starts where the green one ends, so a start of -90 with a 120 degree
        // green sweep puts blue at 30.
        float blueStartDegrees = (start_deg + greenSweepDegrees) % 360;

        paint.setColor(Color.RED);
        // The red disc covers the whole circle first, so any part not covered by the two wedges
        // stays red.
        canvas.drawCircle(radius * density, radius * density, radius * density, paint);
        if (greenSweepDegrees>0) {
            paint.setColor(Color.GREEN);
            arcRect.set(0, 0, 2 * radius * density, 2 * radius * density);
            // useCenter set to true closes each arc through the centre, giving a wedge rather than
            // a thin arc; sweeps of zero or below are skipped.
            canvas.drawArc(arcRect, startDegrees, greenSweepDegrees, true, paint);
        }
        if (blueSweepDegrees>0){
            paint.setColor(Color.BLUE);
            arcRect.set(0, 0, 2 * radius * density, 2 * radius * density);
            canvas.drawArc(arcRect, blueStartDegrees, blueSweepDegrees, true, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Ignores the parent's measure specs and asks for the diameter in pixels plus 10. A radius
        // of 50 at density 2 gives 210 by 210, of which the circle uses the top-left 200.
        setMeasuredDimension((int)(((float)radius * 2) * density) + 10, (int)(((float)radius * 2) * density) + 10);

    }

    public void setBlueSliceDegrees(int blueSliceDegrees) {
        this.blueSliceDegrees = blueSliceDegrees;
    }

    public void setGreenSliceDegrees(int greenSliceDegrees) {
        this.greenSliceDegrees = greenSliceDegrees;
    }

    public void setR(int r) {
        this.radius = r;
    }

    public void setStart_deg(int start_deg) {
        this.start_deg = start_deg;
    }
}
