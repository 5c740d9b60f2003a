/*
 * Posts one notification about the caffeine level against a threshold each time it is started,
 * then stops itself. onStartCommand passes the starting intent to showNotification. That method
 * reads the message, the over-or-under flag and the threshold type from the intent's extras, asks
 * buildContent for the title, circle colour and face, builds the large icon and posts the
 * notification. Binding clients receive a LocalBinder, which has no members.
 */
package com.milenex;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;

import com.milenex.activities.CaffeineLevelActivity;
import com.milenex.model.ThresholdKey.ThresholdType;

public class CaffeineProcessorService extends Service {

    /**
     * Carries nothing; onBind hands out the single instance held in binder.
     */
    public class LocalBinder extends Binder {

    }

    private final IBinder binder = new LocalBinder();

    /**
     * Holds the title text and the two drawable ids that buildContent chooses for one
     * notification.
     */
    class NotificationContent {
        /**
         * The content of the title
         */
        private String text;

        /**
         * The id of the drawable resource used as a large icon
         */
        private int largeIconRes;

        /**
         * The id of the circle drawable drawn behind the large icon, or 0 for none
         */
        private int circleRes;

        public NotificationContent(String text, int circleRes, int largeIconRes){
            this.text = text;
            this.circleRes = circleRes;
            this.largeIconRes = largeIconRes;
        }

        public String getText() {
            return text;
        }

        public int getCircleRes() {
            return circleRes;
        }

        public int getLargeIconRes() {
            return largeIconRes;
        }
    }

    /**
     * Picks the content for a threshold change. Dropping below a Min threshold gives blue and a
     * neutral face, and rising above it gives green and a happy face. Rising above a Max threshold
     * gives red and a very unhappy face, and dropping below it gives green. Any other type keeps
     * the general level-change title.
     */
    private NotificationContent buildContent(ThresholdType type, boolean isOver){
        String text = getString(R.string.message_notification_level_change);
        int circleRes = R.drawable.notification_circle_green;
        int largeIconRes = R.drawable.ic_notification_happy;
        if (type == ThresholdType.Min){
            if (!isOver) {
                text = getString(R.string.message_notification_below_zone);
                circleRes = R.drawable.notification_circle_blue;
                largeIconRes = R.drawable.ic_notification_neutral;
            } else {
                text = getString(R.string.message_notification_in_zone);
                circleRes = R.drawable.notification_circle_green;
                largeIconRes = R.drawable.ic_notification_happy;
            }
        } else if (type == ThresholdType.Max) {
            if (isOver) {
                text = getString(R.string.message_notification_above_zone);
                circleRes = R.drawable.notification_circle_red;
                largeIconRes = R.drawable.ic_notification_very_unhappy;
            } else{
                text = getString(R.string.message_notification_in_zone);
                circleRes = R.drawable.notification_circle_green;
                largeIconRes = R.drawable.ic_notification_happy;
            }
        } else {
            // Ids of 0 make showNotification skip the background circle and the face.
            circleRes = 0;
            largeIconRes = 0;
        }

        return new NotificationContent(text, circleRes, largeIconRes);
    }


    /**
     * The intent must carry extras with msg, isOver and thresholdType, because the Bundle is read
     * without a null check; msg becomes the body text under the chosen title.
     */
    private void showNotification(Intent intent) {

        Bundle b = intent.getExtras();
        String msg = b.getString("msg");
        boolean isOver = b.getBoolean("isOver");
        // The type arrives as an integer index and is mapped back to the enum.
        ThresholdType type = ThresholdType.fromIndex(b.getInt("thresholdType"));
        NotificationContent content = buildContent(type, isOver);
        String text = content.getText();
        Intent notificationIntent = new Intent(this, CaffeineLevelActivity.class);
        Bundle extras = new Bundle();
        extras.putBoolean("from_notify", true);
        notificationIntent.putExtras(extras);

        // Tapping the notification opens CaffeineLevelActivity with from_notify set to true, and
        // setAutoCancel removes the notification once it is tapped.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

        NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(text)
                .setContentText(msg)
                .setAutoCancel(true)
                .setContentIntent(contentIntent);
        nBuilder.setColor(ContextCompat.getColor(this, R.color.primary));

        // A face id of 0 posts the notification without a large icon.
        if (content.getLargeIconRes() > 0) {
            Bitmap originalLargeIcon = BitmapFactory.decodeResource(getResources(), content.getLargeIconRes());
            int largeIconHeight = (int) getResources().getDimension(android.R.dimen.notification_large_icon_height);
            int largeIconWidth = (int) getResources().getDimension(android.R.dimen.notification_large_icon_width);
            // The face is inset by 5/16 of the slot on each side, so a ring of the circle shows all
            // round. For example, a 128 px slot gives a 40 px inset and a 48 px face spanning 40..88.
            int insetX = largeIconWidth * 5 / 16, insetY = largeIconHeight * 5 / 16;
            Bitmap inflatedLargeIcon = Bitmap.createScaledBitmap(originalLargeIcon, largeIconWidth-2*insetX, largeIconHeight-2*insetY, false);

            // The large icon is built on a transparent bitmap the size of the system's icon slot.
            // The circle, when there is one, is stretched over the whole slot, and the shrunken
            // face is then drawn over its centre.
            Bitmap notificationBitmap = Bitmap.createBitmap(largeIconWidth, largeIconHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(notificationBitmap);
            if (content.getCircleRes() > 0) {
                Drawable circle = ResourcesCompat.getDrawable(getResources(), content.getCircleRes(), null);
                circle.setBounds(0, 0, largeIconWidth, largeIconHeight);
                circle.draw(canvas);
            }
            Paint paint = new Paint();
            // An alpha of 140 out of 255 draws the face partly see-through, so the circle colour
            // shows through it.
            paint.setAlpha(140);
            canvas.drawBitmap(inflatedLargeIcon, insetX, insetY, paint);
            nBuilder.setLargeIcon(notificationBitmap);
        }

        Notification notification = nBuilder.build();
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Every notification uses id 1, so each new one replaces the one shown before.
        notificationManager.notify(1, notification);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    /**
     * Each start posts the notification and stops the service at once. START_NOT_STICKY keeps the
     * system from restarting the service without a new intent after it is killed.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        showNotification(intent);

        this.stopSelf();

        return Service.START_NOT_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }
}
