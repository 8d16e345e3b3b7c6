/*
 * Builds AlertDialogs from plain strings and shows simple message and error popups. The show
 * methods all end in one of the two showMsg overloads. Those overloads cast the context to
 * Activity and only show the dialog while the activity is not finishing, so the context must be an
 * Activity.
 */
package com.jaldeno.mycourse.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class Dialog {

    public static AlertDialog getDialog(Context context, String message) {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setMessage(message);
        return alert.create();
    }

    public static AlertDialog getDialog(Context context, String title, String message) {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setMessage(message);
        alert.setTitle(title);
        return alert.create();
    }

    /**
     * The dialog is returned unshown and carries only a neutral Later button that dismisses it.
     * Any other response buttons must be added by the caller before showing it.
     */
    public static AlertDialog getFollowingConfirmDialog(Context context, String from) {

        AlertDialog dialog = getDialog(context, "Respond to Request", "Please choose your respond to the following request from " + from);

        dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Later", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        return dialog;
    }

    public static void showMsg(Context context, String message) {

        AlertDialog dialog = getDialog(context, message);

        dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "موافق", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // Skipping show() on a finishing activity avoids attaching a dialog window to an activity
        // that is going away.
        if (!((Activity) context).isFinishing())
            dialog.show();
    }

    public static void showMsg(Context context, String title, String message) {

        // Builds the dialog from the message alone, then sets the title separately before adding a
        // positive button that only dismisses.
        AlertDialog dialog = getDialog(context, message);

        dialog.setTitle(title);

        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "موافق", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        if (!((Activity) context).isFinishing())
            dialog.show();
    }

    /**
     * showError, showNetworkError and showServerError all reuse the titled showMsg with fixed
     * text, so they share its Activity cast and finishing check.
     */
    public static void showError(Context context, String message) {
        showMsg(context, "رسالة خطأ", message);
    }

    public static void showNetworkError(Context context) {
        showMsg(context, "خطأ في الإتصال", "تأكد أنك متصل بالأنترنت");
    }

    public static void showServerError(Context context) {
        showMsg(context, "خطأ في السيرفر", "رجاءاً حاول مجدداً");
    }


}
