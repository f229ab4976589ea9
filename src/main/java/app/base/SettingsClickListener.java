/*
 * Click handler that closes the dialog and opens the system's details page for this app.
 */
package app.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

public final class SettingsClickListener implements View.OnClickListener {
    public final BaseActivity activity;
    public final AppCompatDialog dialog;

    public SettingsClickListener(BaseActivity activity, AppCompatDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }


    @Override
    public final void onClick(View it) {
        dialog.dismiss();
        Activity context = activity;
        // Open this app's system settings page
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.addCategory("android.intent.category.DEFAULT");
        // The data URI names this app's package, so a package a.b gives "package:a.b".
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        // NO_HISTORY and EXCLUDE_FROM_RECENTS keep the settings screen out of the back stack and
        // the recents list after the user leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }
}
