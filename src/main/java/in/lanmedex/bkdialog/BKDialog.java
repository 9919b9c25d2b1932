package in.lanmedex.bkdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import in.lanmedex.bktoast.BKToast;

/**
 * Alert dialogs built in code: a title coloured by type (1 success, 2 warning, 3 error, 4 info),
 * a message and two buttons. The dialog is returned unshown; the caller shows it. The first button
 * closes the dialog until the caller sets its own listener; the second does nothing until then.
 */
public class BKDialog {

    private Context context;
    private Dialog dialog;
    private Button btn_dialogBtn1, btn_dialogBtn2;

    public BKDialog(Context context) {
        this.context = context;
    }

    /**
     * One button (OK) that closes the dialog
     */
    public Dialog simpleAlert(String title, String msg, int type) {
        confirmAlert(title, msg, context.getString(android.R.string.ok), "", type);
        btn_dialogBtn2.setVisibility(View.GONE);
        return dialog;
    }

    /**
     * The first button is a plain close (Cancel)
     */
    public Dialog confirmAlert(String title, String msg, String btn2Text, int type) {
        return confirmAlert(title, msg, context.getString(android.R.string.cancel), btn2Text, type);
    }

    public Dialog confirmAlert(String title, String msg, String btn1Text, String btn2Text, int type) {
        int padding = dpToPx(20);

        TextView tv_title = new TextView(context);
        tv_title.setText(title);
        tv_title.setTextSize(18);
        tv_title.setTypeface(Typeface.DEFAULT_BOLD);
        tv_title.setTextColor(BKToast.getColor(type));

        TextView tv_msg = new TextView(context);
        tv_msg.setText(msg);
        tv_msg.setTextSize(15);
        tv_msg.setPadding(0, padding / 2, 0, padding / 2);

        btn_dialogBtn1 = new Button(context, null, android.R.attr.borderlessButtonStyle);
        btn_dialogBtn1.setText(btn1Text);
        btn_dialogBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btn_dialogBtn2 = new Button(context, null, android.R.attr.borderlessButtonStyle);
        btn_dialogBtn2.setText(btn2Text);
        btn_dialogBtn2.setTextColor(BKToast.getColor(type));

        LinearLayout linear_buttons = new LinearLayout(context);
        linear_buttons.setGravity(Gravity.END);
        linear_buttons.addView(btn_dialogBtn1);
        linear_buttons.addView(btn_dialogBtn2);

        LinearLayout linear_main = new LinearLayout(context);
        linear_main.setOrientation(LinearLayout.VERTICAL);
        linear_main.setPadding(padding, padding, padding, padding / 2);
        linear_main.addView(tv_title);
        linear_main.addView(tv_msg);
        linear_main.addView(linear_buttons);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(linear_main);
        return dialog;
    }

    public Button getBtn_dialogBtn1() {
        return btn_dialogBtn1;
    }

    public Button getBtn_dialogBtn2() {
        return btn_dialogBtn2;
    }

    public Dialog getDialog() {
        return dialog;
    }

    /**
     * A spinner on a transparent window; not cancelable, the caller shows and dismisses it
     */
    public static Dialog progressDialog(Context context) {
        Dialog progressDialog = new Dialog(context);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(new ProgressBar(context));
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCancelable(false);
        return progressDialog;
    }

    private int dpToPx(int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }
}
