/*
 * Shows a dialog with the given message and an OK button; its null click listener leaves the
 * button only dismissing the dialog.
 */
package it.fenletec.gea5.common;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public class UIHelper {

    public static void showWarningAlert(Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
