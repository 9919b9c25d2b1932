/*
 * Shows the app settings screen, made of two switches and a SIM choice radio group, and keeps each
 * control in step with its own BKPref key. onCreate finds the views and fills them from stored
 * values. The send-timer switch takes its default from the client prefs. Only after that are the
 * listeners attached. The activity is itself the listener for both the switches and the radio
 * group, and each change writes the new value straight to its key. The window is marked secure
 * when the client admin prefs ask to block screenshots.
 */
package in.welvavik.easygps.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import in.lanmedex.bkpref.BKPref;
import in.welvavik.easygps.R;
import in.welvavik.easygps.constant.SettConstants;
import in.welvavik.easygps.models.ClntVo;
import in.welvavik.easygps.utils.CommonUtils;
import in.welvavik.easygps.utils.FetchJson;

public class SettingActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener {

    Context context;
    LinearLayout linear_setGen;
    SwitchCompat switch_defRecords,switch_sendTimer;
    RadioGroup rGrp_fromSim;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_setting);
        context=this;

        // Check if Account needs to block screenshot
        ClntVo.Prefs.Admin admin = FetchJson.getClntPrefs(this).getAdmin();
        // The admin section can be absent; when it is null, screenshots stay allowed.
        if (admin != null && admin.getBlockScreenshot()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        CommonUtils.setActBar(context, getSupportActionBar(), true, false, context.getString(R.string.actTitle_app_settings));

        getElements();
        init();
        // Stored values are applied before the listeners are attached, so only the user's own
        // changes are written back.
        setPrefData();
        // Attaching the listeners last keeps the setChecked and check calls above from writing
        // values back to prefs.
        setListeners();
    }

    private void getElements() {
        linear_setGen = findViewById(R.id.linear_setGen);
        switch_defRecords = findViewById(R.id.switch_defRecords);
        switch_sendTimer = findViewById(R.id.switch_sendTimer);
        rGrp_fromSim = findViewById(R.id.rGrp_fromSim);
    }

    private void setListeners() {
        switch_defRecords.setOnCheckedChangeListener(this);
        switch_sendTimer.setOnCheckedChangeListener(this);
        rGrp_fromSim.setOnCheckedChangeListener(this);
    }

    private void init() {

    }

    private void setPrefData() {
        ClntVo.Prefs prefs = FetchJson.getClntPrefs(context);

        switch_defRecords.setChecked(BKPref.getValue(context, "sett_default_records",true));
        // Until the user toggles this switch, its state follows the account's confirm-timer
        // setting rather than a fixed default.
        switch_sendTimer.setChecked(BKPref.getValue(context, "sett_send_timer",prefs.getGeneral().getConfirmTimer()));

        // A stored value that matches none of the three constants leaves no radio button checked.
        switch (BKPref.getValue(context, "sett_send_sms_from", SettConstants.SEND_FROM_SIM_1)) {
            case SettConstants.SEND_FROM_SIM_1:
                rGrp_fromSim.check(R.id.radio_sim1);
                break;
            case SettConstants.SEND_FROM_SIM_2:
                rGrp_fromSim.check(R.id.radio_sim2);
                break;
            case SettConstants.SEND_FROM_BOTH:
                rGrp_fromSim.check(R.id.radio_both);
                break;
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean bState) {
        // One listener serves both switches and tells them apart by view id; any other button is
        // ignored.
        if (compoundButton.getId() == R.id.switch_defRecords) {
            BKPref.setValue(context, "sett_default_records",bState);
        } else if (compoundButton.getId()==R.id.switch_sendTimer) {
            BKPref.setValue(context, "sett_send_timer", bState);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        // The group id check lets more radio groups share this listener later without writing to
        // this key.
        if (radioGroup.getId() == R.id.rGrp_fromSim) {
            if (id == R.id.radio_sim1) {
                BKPref.setValue(context, "sett_send_sms_from", SettConstants.SEND_FROM_SIM_1);
            } else if (id == R.id.radio_sim2) {
                BKPref.setValue(context, "sett_send_sms_from", SettConstants.SEND_FROM_SIM_2);
            } else {
                // Any other id saves SEND_FROM_BOTH, including radio_both and the -1 a cleared group
                // reports.
                BKPref.setValue(context, "sett_send_sms_from", SettConstants.SEND_FROM_BOTH);
            }
        }
    }

}
