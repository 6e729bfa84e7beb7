/*
 * Wraps an AlertDialog, built from loading_splash, over the given activity. startAlertDialog must
 * run before dismissDialog.
 */
package com.elviza.javir3tics.loading_dialogs;

import android.app.Activity;
import android.app.AlertDialog;

import com.elviza.javir3tics.R;

/**
 * A dialog with a progress bar that can't be cancelled, shown while something loads.
 */
public class LoadingDialog {

    private final Activity activity;
    private AlertDialog dialog;

    public LoadingDialog(Activity activity) {
        this.activity = activity;
    }

    public void startAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(activity.getLayoutInflater().inflate(R.layout.loading_splash, null));
        builder.setCancelable(false);
        // Each start builds a new dialog and replaces the reference, so an earlier dialog that is
        // still showing can no longer be dismissed here.
        dialog = builder.create();
        dialog.show();
    }

    // Closing a dialog that is already closed does nothing.
    public void dismissDialog() {
        dialog.dismiss();
    }
}
