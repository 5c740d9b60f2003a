/*
 * Follows an intake saved with the share box checked through to the share screen, first with no
 * login and then with a made-up token. shareACoffee records a 12 oz Coffee from the main screen
 * and hands back the share screen that the main screen starts once the intake result returns. The
 * token and debug setting are static and outlive a test, so logOut clears both after each one.
 */
package com.milenex;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.milenex.activities.CaffeineIntakeActivity;
import com.milenex.activities.CaffeineLevelActivity;
import com.milenex.activities.CaffeineToFacebookActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FacebookShareTest extends AppTestBase {

    /** Records a coffee with the share box checked and follows the main screen to the share screen. */
    private static ActivityController<CaffeineToFacebookActivity> shareACoffee() throws Exception {
        ActivityController<CaffeineLevelActivity> main = launchMain();
        click(main.get().findViewById(R.id.btn_add_intake));
        ActivityController<CaffeineIntakeActivity> intake = next(main.get(), CaffeineIntakeActivity.class);
        ((CheckBox) intake.get().findViewById(R.id.cb_facebook_share)).setChecked(true);
        save(intake.get(), "12", 600);
        returnTo(main, intake);
        return next(main.get(), CaffeineToFacebookActivity.class);
    }

    @After
    public void logOut() {
        // The current token is process-wide SDK state; if it stayed set, the post button would
        // show in the no-login test.
        AccessToken.setCurrentAccessToken(null);
        FacebookSdk.setIsDebugEnabled(false);
    }

    private static String text(ActivityController<CaffeineToFacebookActivity> share, int id) {
        return ((TextView) share.get().findViewById(id)).getText().toString();
    }

    @Test
    public void sharedIntakeShowsItsMessageAndNoPostButtonWithoutALogin() throws Exception {
        ActivityController<CaffeineToFacebookActivity> share = shareACoffee();

        // The message carries the size, the drink name and the computed milligrams.
        assertEquals("I had 12 oz of Coffee: 162 mg of caffeine.", text(share, R.id.tv_message_content));
        assertEquals(View.GONE, share.get().findViewById(R.id.btn_post_to_facebook).getVisibility());
    }

    @Test
    public void withALiveTokenThePostGoesToTheFeedAndItsRefusalIsShown() throws Exception {
        // The token expires an hour from now, so the SDK treats it as current, and it carries the
        // publish_actions permission.
        AccessToken.setCurrentAccessToken(new AccessToken("token", FacebookSdk.getApplicationId(), "user",
                Collections.singleton("publish_actions"), null, AccessTokenSource.TEST_USER,
                new Date(System.currentTimeMillis() + 3600000), new Date(), null));
        // Debug mode with request logging makes the SDK write each request to the log, which
        // ShadowLog captures for the check at the end.
        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.REQUESTS);
        ActivityController<CaffeineToFacebookActivity> share = shareACoffee();
        View post = share.get().findViewById(R.id.btn_post_to_facebook);
        assertEquals(View.VISIBLE, post.getVisibility());

        post.performClick();

        // The progress dialog shows while the request runs; idleUntil keeps going until it closes.
        Dialog posting = ShadowDialog.getLatestDialog();
        assertTrue(posting.isShowing());
        idleUntil(() -> !posting.isShowing());
        assertFalse(posting.isShowing());
        // The made-up token is refused, or the network is missing: either way the request fails.
        assertEquals("Could not post to Facebook", ShadowToast.getTextOfLatestToast());
        boolean requested = false;
        // The request was built if some logged entry names the me/feed path and carries the share
        // message.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            requested |= item.msg.contains("me/feed") && item.msg.contains("I had 12 oz of Coffee: 162 mg of caffeine.");
        }
        assertTrue(requested);
    }
}
