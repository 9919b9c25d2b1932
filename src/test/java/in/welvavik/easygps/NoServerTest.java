/*
 * Checks that the login screen reports a failed request when no server answers. Setup starts
 * GatewayStub, keeps its base address, stops it and points the app there through a system
 * property, so the OTP request finds nothing listening. The test then expects the generic error
 * toast, a closed dialog and the mobile-number panel still in front.
 */
package in.welvavik.easygps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;

import gateway.GatewayStub;
import in.welvavik.easygps.activity.LoginActivity;

/** No gateway at all: ApiCalls' failure path reaches the screen (isOK false). */
@RunWith(RobolectricTestRunner.class)
public class NoServerTest {

    @Before
    public void pointAtStoppedServer() throws Exception {
        // Starting and then stopping the gateway gives an address that nothing answers, so the
        // request fails.
        GatewayStub stub = GatewayStub.start(Paths.get("stubs/gateway-data.json"));
        String url = stub.baseServer();
        stub.stop();
        System.setProperty("easygps.server", url);
    }

    @Test
    public void sendOtpWithoutServerShowsErrorAndStaysOnMobilePanel() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_userMobile)).setText("9876500001");
        login.findViewById(R.id.btn_sendOtp).performClick();
        String expected = login.getString(R.string.something_went_wrong);
        AppTestBase.waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        // A dialog was shown during the request, and it is closed by the time the toast appears.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The OTP panel never opens, so the user stays on the mobile-number input.
        assertEquals(View.VISIBLE, login.findViewById(R.id.linear_main).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.linear_otp).getVisibility());
    }
}
