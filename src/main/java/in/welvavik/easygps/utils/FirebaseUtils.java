package in.welvavik.easygps.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;

import in.lanmedex.bkpref.BKPref;
import in.welvavik.easygps.R;

/**
 * Push notifications and crash-report keys. Each Firebase call is preceded by
 * FirebaseApp.initializeApp, which returns the existing default app when there is one.
 */
public class FirebaseUtils {

    /**
     * Notification channels exist from Android O (API 26) on; creating an existing one again only
     * updates its name.
     */
    public static void createChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(context.getString(R.string.notificationChannelId),
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * The app's push topic is the client code stored at login ("clnt_cd"). Before login it is
     * empty, and the returned task fails without effect.
     */
    public static void subscribeToTopic(Context context) {
        FirebaseApp.initializeApp(context);
        FirebaseMessaging.getInstance().subscribeToTopic(BKPref.getValue(context, "clnt_cd", ""));
    }

    /**
     * Must run before the prefs are cleared, since the topic is read from them.
     */
    public static void unsubscribeToTopic(Context context) {
        FirebaseApp.initializeApp(context);
        FirebaseMessaging.getInstance().unsubscribeFromTopic(BKPref.getValue(context, "clnt_cd", ""));
    }

    public static void setCrashlyticsKeys(Context context) {
        FirebaseApp.initializeApp(context);
        FirebaseCrashlytics.getInstance().setCustomKey("user_cd", BKPref.getValue(context, "user_cd", ""));
        FirebaseCrashlytics.getInstance().setCustomKey("user_mobile", BKPref.getValue(context, "user_mobile", ""));
    }
}
