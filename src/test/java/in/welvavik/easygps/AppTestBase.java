package in.welvavik.easygps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import gateway.GatewayStub;
import in.lanmedex.bkpref.BKPref;
import in.welvavik.easygps.activity.LoginActivity;
import in.welvavik.easygps.activity.SplashActivity;

/**
 * Starts the gateway stand-in once per Robolectric sandbox and points the app at it; helpers drive
 * the app the way a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static GatewayStub gateway;
    private static int nextMobile = 1000;

    protected Context context;

    @Before
    public void startGateway() throws Exception {
        if (gateway == null) {
            gateway = GatewayStub.start(Paths.get("stubs/gateway-data.json"));
            System.setProperty("easygps.server", gateway.baseServer());
        }
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void clearFirebase() {
        FirebaseApp.clearInstancesForTest();
    }

    /** A mobile number no other test has used in this sandbox. */
    protected static String newMobile() {
        return "98765" + (nextMobile++) + "0";
    }

    /** Runs the main looper, with the clock moving, until the condition holds (at most ~10 s). */
    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            if (condition.getAsBoolean()) return;
            idle(100);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /** Runs the main looper with the clock moved on by ms. */
    protected static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity the app started last, or null. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Signs a new user up through LoginActivity's three panels; returns the mobile number. */
    protected String signUp() {
        String mobile = newMobile();
        LoginActivity login = toDetails(mobile);
        type(login, R.id.et_userName, "ravi kumar");
        type(login, R.id.et_busiName, "Ravi Trackers");
        type(login, R.id.et_userCity, "Pune");
        type(login, R.id.et_userPincode, "411001");
        type(login, R.id.et_userState, "Maharashtra");
        type(login, R.id.et_userCountry, "India");
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);
        return mobile;
    }

    /** LoginActivity past the mobile and OTP panels, on the details form. */
    protected LoginActivity toDetails(String mobile) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_userMobile, mobile);
        click(login, R.id.btn_sendOtp);
        waitFor(() -> login.findViewById(R.id.linear_otp).getVisibility() == View.VISIBLE);
        type(login, R.id.et_otp, BKPref.getValue(context, "temp_otp", ""));
        click(login, R.id.btn_verify);
        return login;
    }

    /** The stand-in's live record of the user with this mobile. */
    protected static JsonObject user(String mobile) {
        synchronized (gateway) {
            for (JsonElement e : gateway.data().getAsJsonArray("users")) {
                if (e.getAsJsonObject().get("userMobile").getAsString().equals(mobile)) return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no user " + mobile);
    }

    /** The texts of a view tree, one a line, in order. */
    protected static String texts(View v) {
        StringBuilder s = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "\n" : "");
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return s.toString();
    }

    /** The first view of the tree that shows exactly this text, or null. */
    protected static View find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Runs SplashActivity past its 2 s and returns the intent of the screen it routes to. */
    protected Intent runSplash() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        return next[0];
    }
}
