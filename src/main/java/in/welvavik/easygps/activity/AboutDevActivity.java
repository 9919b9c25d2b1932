/*
 * Shows a fixed screen about the developer: onCreate may block screenshots and sets the action bar
 * title, then binds the views, fills them with HTML-formatted text and makes two link rows open
 * external pages. getElements must run before init and setListeners, since both read the view
 * fields it assigns.
 */
package in.welvavik.easygps.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import in.welvavik.easygps.R;
import in.welvavik.easygps.models.ClntVo;
import in.welvavik.easygps.utils.CommonUtils;
import in.welvavik.easygps.utils.FetchJson;

public class AboutDevActivity extends AppCompatActivity implements View.OnClickListener {

    Context context;
    TextView tv_welvavikAbout, tv_welvavikAdrs;
    TextView tv_googlePlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_dev);

        context = this;


        // getAdmin can return null, so that is checked before getBlockScreenshot; FLAG_SECURE
        // keeps the window content out of screenshots and off non-secure displays.
        ClntVo.Prefs.Admin admin = FetchJson.getClntPrefs(this).getAdmin();
        if(admin != null && admin.getBlockScreenshot()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }


        CommonUtils.setActBar(context, getSupportActionBar(), true, false, context.getString(R.string.actTitle_about_developer));
        getElements();
        init();
        setListeners();

    }

    private void getElements() {
        tv_welvavikAbout       = findViewById(R.id.tv_welvavikAbout);
        tv_welvavikAdrs        = findViewById(R.id.tv_welvavikAdrs);
        tv_googlePlay       = findViewById(R.id.tv_googlePlay);
    }

    private void init() {
        // Html.fromHtml turns the tags into styled spans; the text is fixed, so nothing on this
        // screen depends on stored data.
        tv_welvavikAbout.setText(Html.fromHtml(
                "<p>We're just started our journey in 2023 under the guidance of <b>Brightfield Labs</b>.<br>" +
                        "<b>Brightfield</b> is known for achieving" +
                        " the <b>highest Client Satisfaction.</b>" +
                        "</p>" +
                        "<p>We believe in<br>" +
                        "<b>Quality customers, not in Quantity of customers.</b>" +
                        "</p>" +
                        "<p>Our main product is <b>‘Ledger Pro’</b>. The Ledger Pro is general-purpose accounting software that is scalable from the accountant to the small shop owner to big industries.</p>" +
                        "<p>We are here<br>" +
                        "<b>without any kind of marketing / agency / commission.</b></p>" +
                        ""));

        // No link movement method is set on these views, so the anchors only style the text; taps
        // are handled in onClick, which opens the same URLs and must be kept in step with them.
        tv_welvavikAdrs.setText(Html.fromHtml("<a href='https://maps.example/brightfield'>12 Sample Street, Example City - 000000</a>"));
        tv_googlePlay.setText(Html.fromHtml("<a href='https://play.google.com/store/apps/dev?id=DEVELOPER_ID'>Google Play Developer Page</a>"));

    }

    private void setListeners() {
        tv_welvavikAdrs.setOnClickListener(this);
        tv_googlePlay.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // Dispatches by view id; only the two rows registered in setListeners reach here, and any
        // other id is ignored.
        int id = v.getId();
        if(id == R.id.tv_welvavikAdrs) {
            startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://maps.example/brightfield")));
        } else if(id == R.id.tv_googlePlay) {
            startActivity(new Intent(
                    Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID")
            ));
        }
    }
}
