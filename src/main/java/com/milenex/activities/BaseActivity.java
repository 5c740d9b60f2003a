/*
 * Keeps a lazily built progress dialog and the app's injection component for its subclasses.
 * showProgress and hideProgress can be called in any order and any number of times, and onDestroy
 * dismisses the dialog.
 */
package com.milenex.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.milenex.CaffeineTrackerApplication;
import com.milenex.injection.ActivityComponent;

public class BaseActivity extends AppCompatActivity {
  /**
   * Filled in onCreate, so subclasses can use it only after calling super.onCreate.
   */
  protected ActivityComponent appComponent;

  private ProgressDialog progressDialog;

  //shows an indeterminate, non-cancelable progress dialog with the given message
  protected void showProgress(int resId) {
    // One dialog is built on first use and reused after that.
    if (progressDialog == null) {
      progressDialog = new ProgressDialog(this);
      progressDialog.setIndeterminate(true);
      progressDialog.setCancelable(false);
      progressDialog.setCanceledOnTouchOutside(false);
    }
    // The message is updated even while the dialog is already showing.
    progressDialog.setMessage(getString(resId));
    if (!progressDialog.isShowing()) {
      progressDialog.show();
    }
  }

  //end progress
  protected void hideProgress() {
    // Null means showProgress was never called, so there is nothing to dismiss.
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    appComponent = CaffeineTrackerApplication.getComponent();
  }

  @Override
  protected void onDestroy() {
    // Dismisses any open dialog before the window goes away.
    hideProgress();
    super.onDestroy();
  }
}
