/*
 * Builds and shows the app's modal alerts: no connection, logout, calling a number, updates, an
 * unverified device and an ended subscription. Most methods create a BKDialog, show it, and then
 * take its buttons through getters to attach click handlers. The device and subscription alerts
 * send their second button to the logout alert. The logout alert unsubscribes, clears stored
 * preferences, restarts at SplashActivity and finishes the current screen. Several handlers cast
 * the Context to Activity, so callers must pass an Activity or the click throws
 * ClassCastException.
 */
package in.welvavik.easygps.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import in.lanmedex.bkdialog.BKDialog;
import in.lanmedex.bkpref.BKPref;
import in.welvavik.easygps.R;
import in.welvavik.easygps.activity.SplashActivity;

public class CommonDialogs {

    /**
     * Copies the window's current attributes before overriding the size, so other window settings
     * are kept while the dialog spans the full width and wraps its height. The transparent
     * background leaves only the layout's own drawing visible.
     */
    public static Dialog buildDialog(Context c, int layout) {
        final Dialog dialog = new Dialog(c);
        dialog.setContentView(layout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        return dialog;
    }


    public static void dialogNoInternetConnection(final Context context) {
        String dialogTitle = context.getString(R.string.title_no_internet);
        String dialogMsg = context.getString(R.string.msg_no_internet_connection);
        // Only an informational alert; no button handler is attached here.
        new BKDialog(context).simpleAlert(dialogTitle, dialogMsg, 3).show();
    }


    public static void showAlertDialogLogOut(final Context context) {
        final String title = context.getString(R.string.title_log_out);
        final String msg = context.getString(R.string.msg_log_out);
        final String btn1Text = context.getString(R.string.btn_cancel);
        final String btn2Text = context.getString(R.string.btn_logout);
        final BKDialog bkDialog = new BKDialog(context);
        bkDialog.confirmAlert(title, msg, btn1Text, btn2Text, 3).show();
        // Only the second (logout) button gets a handler here; the first button keeps whatever
        // behaviour BKDialog gives it.
        bkDialog.getBtn_dialogBtn2().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Unsubscribing runs before BKPref.deleteAll, so it happens while stored
                // preferences still exist. The new SplashActivity starts before the current
                // activity is finished.
                FirebaseUtils.unsubscribeToTopic(context);
                BKPref.deleteAll(context);

                context.startActivity(new Intent(context, SplashActivity.class));
                ((Activity) context).finish();

                // Dismissing after finish() still closes the dialog; without it the dialog's
                // window would stay attached to the finishing activity.
                bkDialog.getDialog().dismiss();
            }
        });
    }


    /**
     * mobileNo is handed unchanged to CommonUtils.phoneCall when the user confirms; no check is
     * made here.
     */
    public static void showAlertDialogCall(final Context context, final String mobileNo) {
        final String title = context.getString(R.string.title_call_person);
        final String msg = context.getString(R.string.msg_call_person);
        final String btn1Text = context.getString(R.string.btn_cancel);
        final String btn2Text = context.getString(R.string.btn_call);
        final BKDialog bkDialog = new BKDialog(context);
        bkDialog.confirmAlert(title, msg, btn1Text, btn2Text, 4).show();
        bkDialog.getBtn_dialogBtn2().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.phoneCall(context, mobileNo);
                bkDialog.getDialog().dismiss();
            }
        });
    }


    /**
     * type 2 marks a critical update, and every other value is handled as a normal one. A critical
     * update changes the title, hides the first button, blocks cancelling and keeps the dialog
     * open after the update button is pressed.
     */
    public static void showAlertDialogUpdate(final Context context, final int type, final String versionName) {
        String title = "Update available !";
        if (type == 2) {
            title = "Critical Update !";
        }
        final String msg = "New update available for the app." +
                "\nPlease update the app for enjoying new features." +
                "\n\nDownload from website..." +
                "\nwww.trackerapp.example";

        final String btn2Text = context.getString(R.string.btn_update_now);
        final BKDialog bkDialog = new BKDialog(context);
        Dialog alertDialog;
        if (type == 2) {
            // Uses the confirmAlert overload that takes one button text, unlike the two-text form
            // used elsewhere.
            alertDialog = bkDialog.confirmAlert(title, msg, btn2Text, 3);
        } else {
            alertDialog = bkDialog.confirmAlert(title, msg, btn2Text, 1);
        }
        // A critical update cannot be dismissed
        alertDialog.setCancelable(type != 2);
        alertDialog.show();

        if (type == 2) {
            // Hiding the first button after show() leaves the update button as the only way out of
            // a critical dialog.
            bkDialog.getBtn_dialogBtn1().setVisibility(View.GONE);
        }

        bkDialog.getBtn_dialogBtn2().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = "https://www.trackerapp.example/";
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(url)));

                // A critical dialog is left open, so when the user comes back from the browser it
                // still blocks the app.
                if (type != 2) {
                    bkDialog.getDialog().dismiss();
                }
            }
        });
    }


    /**
     * It cannot be cancelled, so the user must close the app or log out.
     */
    public static void showAlertDialogDevice(final Context context) {
        final String title = context.getString(R.string.title_device_not_verified);
        final String msg = context.getString(R.string.msg_device_not_verified);
        final String btn1Text = context.getString(R.string.btn_close_app);
        final String btn2Text = context.getString(R.string.btn_logout);
        final BKDialog bkDialog = new BKDialog(context);
        Dialog alertDialog = bkDialog.confirmAlert(title, msg, btn1Text, btn2Text, 3);
        alertDialog.setCancelable(false);
        alertDialog.show();
        bkDialog.getBtn_dialogBtn1().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses first, then finishes the activity that showed the dialog.
                bkDialog.getDialog().dismiss();
                ((Activity) context).finish();
            }
        });
        bkDialog.getBtn_dialogBtn2().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the logout confirmation on top of this dialog, which stays showing
                // underneath. Confirming the logout finishes the activity and dismisses only the
                // logout dialog.
                showAlertDialogLogOut(context);
            }
        });
    }


    /**
     * Same flow as showAlertDialogDevice with subscription texts: it cannot be cancelled, button
     * one closes the screen and button two opens the logout confirmation.
     */
    public static void showAlertDialogSubsOver(final Context context) {
        final String title = context.getString(R.string.title_subs_alert);
        final String msg = context.getString(R.string.msg_subs_alert);
        final String btn1Text = context.getString(R.string.btn_close_app);
        final String btn2Text = context.getString(R.string.btn_logout);
        final BKDialog bkDialog = new BKDialog(context);
        Dialog alertDialog = bkDialog.confirmAlert(title, msg, btn1Text, btn2Text, 3);
        alertDialog.setCancelable(false);
        alertDialog.show();
        bkDialog.getBtn_dialogBtn1().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bkDialog.getDialog().dismiss();
                ((Activity) context).finish();
            }
        });
        bkDialog.getBtn_dialogBtn2().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // As with the device alert, this dialog stays showing beneath the logout
                // confirmation.
                showAlertDialogLogOut(context);
            }
        });
    }

}
