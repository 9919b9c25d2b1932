/*
 * Shows a blocked-account screen for the stored user: it reads the user code, name and mobile from
 * BKPref, always shows the blocked image and text, and offers logout and an external link.
 * Screenshot blocking follows the client admin prefs as on the other screens, and the views are
 * bound before init and the listeners use them.
 */
package in.welvavik.easygps.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import in.lanmedex.bkpref.BKPref;
import in.welvavik.easygps.R;
import in.welvavik.easygps.models.ClntVo;
import in.welvavik.easygps.utils.CommonDialogs;
import in.welvavik.easygps.utils.FetchJson;

public class ApprovalActivity extends AppCompatActivity {

    Context context;
    ImageView iv_approval, iv_marutiLogo;
    TextView tv_userName, tv_userMobile, tv_userCd;
    TextView tv_approval, tv_logout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval);

        context = this;
        ClntVo.Prefs.Admin admin = FetchJson.getClntPrefs(this).getAdmin();
        if(admin != null && admin.getBlockScreenshot()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        getElements();
        init();
        setListeners();
    }

    private void getElements() {
        tv_userName = findViewById(R.id.tv_userName);
        tv_userMobile = findViewById(R.id.tv_userMobile);
        tv_userCd = findViewById(R.id.tv_userCd);

        iv_approval = findViewById(R.id.iv_approval);
        tv_approval = findViewById(R.id.tv_approval);
        tv_logout = findViewById(R.id.tv_logout);
        iv_marutiLogo = findViewById(R.id.iv_marutiLogo);
    }

    private void init() {

        // Each value falls back to an empty string when the key was never stored, so a missing
        // user shows blank labels rather than failing.
        tv_userCd.setText(BKPref.getValue(context, "user_cd", ""));
        tv_userName.setText(BKPref.getValue(context, "user_name", ""));
        tv_userMobile.setText(BKPref.getValue(context, "user_mobile", ""));

        // No status is read here: the image and the text always show the blocked state.
        iv_approval.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.z_acc_blocked));
        tv_approval.setText("Account Blocked !");
    }

    private void setListeners() {
        tv_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout is left wholly to the shared dialog; this screen does no clean-up of its
                // own.
                CommonDialogs.showAlertDialogLogOut(context);
            }
        });

        iv_marutiLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW hands the URL to whichever app handles it, outside this app.
                startActivity(new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://partner-gps.example")));
            }
        });

    }
}
