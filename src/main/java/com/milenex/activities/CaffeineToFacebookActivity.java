/*
 * Shows a message passed in by the launching intent and lets the user post it to their Facebook
 * feed. The SDK login button asks for publish permission, and its result reaches the registered
 * callback only through onActivityResult. On a successful login, and whenever the token tracker
 * sees the SDK token change, the accessToken field is refreshed on the UI thread and the post
 * button is shown or hidden. Tapping post opens progress dialog 0 and sends an asynchronous Graph
 * request; its callback shows a toast and closes that dialog.
 */
package com.milenex.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import logging.core.Logger;

import com.milenex.R;
import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;

public class CaffeineToFacebookActivity extends BaseActivity {

  private TextView messageTextView;
  private Button postButton;
  private LoginButton loginButton;
  /**
   * Text from the intent's "message" extra. It is only copied into the text view; posting reads
   * the text view, not this field.
   */
  private String message;

  /**
   * Copy of the SDK's current token, set by refreshAccessToken. Only updatePostButtonVisibility
   * reads it; posting asks the SDK directly.
   */
  private AccessToken accessToken;
  private AccessTokenTracker accessTokenTracker;
  private CallbackManager callbackManager;
  /**
   * Requested through the login button, so the token the login obtains carries this permission for
   * the feed post.
   */
  private static final String[] publishPermissions = {"publish_actions"};

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_caffeine_to_facebook);
    setTitle(R.string.facebook_title);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    // set up views
    messageTextView = (TextView) findViewById(R.id.tv_message_content);
    postButton = (Button) findViewById(R.id.btn_post_to_facebook);
    loginButton = (LoginButton) findViewById(R.id.btn_login_to_facebook);

    // set up initial data
    message = getIntent().getStringExtra("message");

    // The token must be read before updatePostButtonVisibility below, so the button starts out
    // matching the current login state.
    refreshAccessToken();
    messageTextView.setText(message);
    loginButton.setPublishPermissions(publishPermissions);

    // register callback
    callbackManager = CallbackManager.Factory.create();
    // These callbacks run only after onActivityResult has passed the login flow's result to
    // callbackManager.
    loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
      @Override
      public void onCancel() {
        Logger.debug("Login cancel");
      }

      @Override
      public void onError(FacebookException error) {
        Logger.error("Login error: %s", error.getMessage());
      }

      @Override
      public void onSuccess(LoginResult oauthResult) {
        Logger.debug("Login success: %s", oauthResult.toString());
        // The refresh and visibility update are posted to the UI thread because they change the
        // post button's visibility.
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            refreshAccessToken();
            updatePostButtonVisibility();
          }
        });
      }
    });

    // register access token tracker
    accessTokenTracker = new AccessTokenTracker() {
      @Override
      protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            refreshAccessToken();
            updatePostButtonVisibility();
          }
        });
      }
    };

    updatePostButtonVisibility();

    postButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Id 0 is the progress dialog built in onCreateDialog; the request's onCompleted dismisses
        // it.
        showDialog(0);
        postToFacebook();
      }
    });
  }

  @Override
  protected void onDestroy() {
    accessTokenTracker.stopTracking();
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

  @Override
  protected Dialog onCreateDialog(int id) {
    // Only id 0 is defined here; any other id returns null.
    switch (id) {
      case 0:
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.message_post_to_facebook));
        dialog.setIndeterminate(true);
        dialog.setCancelable(true);
        return dialog;
    }
    return null;
  }

  /**
   * Builds a POST to the user's feed from the text view's content plus fixed link, name and
   * caption fields, using the SDK's current token. executeAsync returns at once, and onCompleted
   * later picks the toast text and closes the dialog.
   */
  private void postToFacebook() {
    Bundle params = new Bundle();
    params.putString("message", messageTextView.getText().toString());
    params.putString("link", "https://play.google.com/store/apps/details?id=com.milenex");
    params.putString("name", "Caffeine Tracker");
    params.putString("caption", "Track caffeine level on your Android device!");

    GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/feed", params, HttpMethod.POST,
        new GraphRequest.Callback() {
          @Override
          public void onCompleted(GraphResponse response) {
            Logger.debug("post /me/feed complete: %s", response.getRawResponse());
            // Any error object in the response selects the failure string; a null error counts as
            // success.
            int message = response.getError() == null ? R.string.message_facebook_post_success : R.string.message_facebook_post_failure;
            Toast.makeText(CaffeineToFacebookActivity.this, getString(message), Toast.LENGTH_SHORT).show();
            dismissDialog(0);
          }
        }
    );
    request.executeAsync();
  }

  private void refreshAccessToken() {
    this.accessToken = AccessToken.getCurrentAccessToken();
  }

  private void updatePostButtonVisibility() {
    // show post button only if logged in, otherwise app will crash
    boolean loggedIn = accessToken != null && !accessToken.isExpired();
    postButton.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The login callback depends on this: callbackManager has to receive the login flow's activity
    // result before it can report success, cancel or error.
    callbackManager.onActivityResult(requestCode, resultCode, data);
  }

}
