package com.fentavex.app.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.StringRes;

public final class IntentHelper {

    private IntentHelper() {}

    public static void viewUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Opens a mail app with the recipient, subject and body filled in; the user picks the app from
     * a chooser with the given title. A null recipient leaves the address empty.
     */
    public static void sendEmail(Context context, @StringRes int chooserTitle, String to, String subject,
                                 String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", to != null ? to : "", null));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        context.startActivity(Intent.createChooser(intent, context.getString(chooserTitle)));
    }

    public static void shareText(Context context, @StringRes int chooserTitle, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, context.getString(chooserTitle)));
    }

    /**
     * Opens the app's page in the Play Store app, or in the browser when no store app is
     * installed.
     */
    public static void goToAppInPlayStore(Context context, String packageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
