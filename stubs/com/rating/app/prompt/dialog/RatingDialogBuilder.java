package com.rating.app.prompt.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Stand-in for the rating prompt library: each show() counts one session in SharedPreferences, and
 * the session that reaches the set count asks the user to rate the app in the store, or to write to
 * the support address.
 */
public class RatingDialogBuilder {
    private static final String PREFS_NAME = "rating_prompt";
    private static final String KEY_SESSIONS = "session_count";

    private final Context context;
    private final String packageName;
    private String title;
    private String message;
    private String rateText;
    private String supportText;
    private int sessionCount;
    private String supportEmail;

    public RatingDialogBuilder(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    public RatingDialogBuilder withDefaults() {
        title = "Enjoying the app?";
        message = "Please take a moment to rate it, or tell us what we can do better.";
        rateText = "Rate";
        supportText = "Write to us";
        return this;
    }

    public RatingDialogBuilder setSessionCount(int sessionCount) {
        this.sessionCount = sessionCount;
        return this;
    }

    public RatingDialogBuilder setSupportEmail(String supportEmail) {
        this.supportEmail = supportEmail;
        return this;
    }

    public void show() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        int sessions = prefs.getInt(KEY_SESSIONS, 0) + 1;
        prefs.edit().putInt(KEY_SESSIONS, sessions).apply();

        // Only the session that reaches the count asks; later ones run past it.
        if (sessions != sessionCount) return;

        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(rateText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openStorePage();
                    }
                })
                .setNeutralButton(supportText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + supportEmail)));
                    }
                })
                .show();
    }

    /**
     * Opens the store app on this app's page, or the store's web page when no store app is there.
     */
    private void openStorePage() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        }
        context.startActivity(intent);
    }
}
