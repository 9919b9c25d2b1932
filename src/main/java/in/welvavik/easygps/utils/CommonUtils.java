/*
 * Static helpers used across the app's screens: runtime permission checks, connectivity and device
 * helpers, action-bar setup, text formatting, file storage and sharing through a FileProvider, and
 * a subscription-expiry check. Each permission helper that requests permissions uses the same
 * request code. The grant results therefore reach the activity's onRequestPermissionsResult under
 * one code, and the caller must tell them apart by the permission names. Some helpers exchange
 * data through BKPref keys: checkDemoExpiry reads the "clnt_due_dt" value that FetchJson copies
 * out of the stored client JSON, and setAppLang reads "app_lang". saveFile and getFile build the
 * same path from a name, so a saved image can be found again later.
 */
package in.welvavik.easygps.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;

import in.lanmedex.bkcalender.BKCalender;
import in.lanmedex.bkdialog.BKDialog;
import in.lanmedex.bkpref.BKPref;
import in.lanmedex.bktoast.BKToast;
import in.welvavik.easygps.R;
import in.welvavik.easygps.activity.SplashActivity;
import in.welvavik.easygps.receivers.NetworkReceiver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

public class CommonUtils {

    /**
     * Shared by every requestPermissions call in this class, so a callback cannot tell which
     * helper asked from the code alone.
     */
    private static final int PERMISSIONS_REQUEST_CODE = 1240;
    /**
     * Permissions that checkRequestPermissions checks and, if any are missing, requests in one
     * batch.
     */
    static String[] appPermission = {
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.INTERNET,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.SEND_SMS,
            Manifest.permission.READ_PHONE_NUMBERS,
            Manifest.permission.READ_PHONE_STATE,
    };


    /**
     * Returns true only when every entry of appPermission is already granted. Otherwise it starts
     * a single request for just the missing ones and returns false, and the caller must wait for
     * the permission callback before going on.
     */
    public static boolean checkRequestPermissions(Activity activity) {
        List<String> listPermissionsNeeded = new ArrayList<>();
        try{
            // Records each permission's grant state as name to boolean, so the last known state
            // can be read back from the "app_permission" key.
            JSONObject permObj = new JSONObject();
            for (String pr : appPermission){
                int result = ContextCompat.checkSelfPermission(activity, pr);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    listPermissionsNeeded.add(pr);
                    permObj.put(pr, false);
                }
                else permObj.put(pr, true);
            }
            // The JSON text passes through Gson's parser and back to a string before it is stored.
            // An exception while building or storing it is only printed, and the permission
            // request below still runs.
            BKPref.setValue(activity, "app_permission", new JsonParser().parse(permObj.toString()).toString());
        }catch (Exception e){
            e.printStackTrace();
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(activity,
                    listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),
                    PERMISSIONS_REQUEST_CODE);
            return false;
        }
        return true;
    }

    /**
     * Hides the soft keyboard from the window of the focused view.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = activity.getCurrentFocus();
        // With nothing focused, a new unattached View stands in, so getWindowToken is called on a
        // real object rather than on null.
        if (v == null) {
            v = new View(activity);
        }
        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Sets the locale from the saved "app_lang" code, defaulting to "en". It updates both the JVM
     * default Locale and the context's resource configuration, so strings loaded after this call
     * use that language.
     */
    public static void setAppLang(Context context){
        String appLang = BKPref.getValue(context, "app_lang", "en");
        Locale myLocale = new Locale(appLang);
        Locale.setDefault(myLocale);
        // A fresh Configuration is passed, with only its locale set.
        Configuration config = new Configuration();
        config.locale = myLocale;
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }

    /**
     * Returns true when an active network reports it is connected. When offline and showDialog is
     * true, it also shows the no-connection dialog before returning false.
     */
    public static boolean isOnline(Context context, boolean showDialog) {
        boolean isOnline = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected()) {
                isOnline = true;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        if(!isOnline && showDialog){
            CommonDialogs.dialogNoInternetConnection(context);
        }

        return isOnline;
    }

    /**
     * Places a call only when CALL_PHONE is already granted. Otherwise it just requests the
     * permission and the call is not made, so the caller has to invoke it again after the grant.
     * Requesting needs the context to be an Activity.
     */
    public static void phoneCall(Context context, String number) {
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:" + number));
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CALL_PHONE}, PERMISSIONS_REQUEST_CODE);
        } else {
            context.startActivity(callIntent);
        }
    }

    /**
     * Returns true if CAMERA is granted. Otherwise it requests it, which needs an Activity
     * context, and returns false.
     */
    public static boolean checkCameraPermission(Context context) {
        int hasCameraPermission = ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
        if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CAMERA}, PERMISSIONS_REQUEST_CODE);
            return false;
        }
        return true;
    }

    /**
     * Both read and write external storage must be granted. If either is missing, both are
     * requested together and false is returned.
     */
    public static boolean checkStoragePermission(Context context) {
        int hasStoragePermission = ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writePermission = ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hasStoragePermission != PackageManager.PERMISSION_GRANTED || writePermission != PackageManager.PERMISSION_GRANTED ) {

            ActivityCompat.requestPermissions((Activity) context, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSIONS_REQUEST_CODE);
            return false;
        }
        return true;
    }

    /**
     * The uri argument is used as a package name. getPackageInfo throws NameNotFoundException for
     * a package that is not installed, and that exception is the false case.
     */
    public static boolean appInstalledOrNot(Context context, String uri) {
        PackageManager pm = context.getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Vibrates once for the given number of milliseconds. It does nothing when the service is
     * unavailable.
     */
    @SuppressLint("MissingPermission")
    public static void vibrate(final Context context, long milliseconds) {
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if(v != null){
            v.vibrate(milliseconds);
        }
    }

    /**
     * The array alternates off and on durations, starting with a delay.
     */
    @SuppressLint("MissingPermission")
    public static void vibrate(final Context context, long[] milliseconds) {
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // pattern of off/on durations, played once
        if(v != null){
            v.vibrate(milliseconds, -1);
        }
    }

    /**
     * Registers a new NetworkReceiver for connectivity-change broadcasts on this context. The
     * receiver is returned so the caller can unregister it later with the same context.
     */
    public static BroadcastReceiver registerNetworkReceiver(Context context) {
        BroadcastReceiver broadcastReceiver = new NetworkReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        context.registerReceiver(broadcastReceiver, intentFilter);
        return broadcastReceiver;
    }

    /**
     * Replaces the action bar content with the custom action_bar layout and sets its heading. The
     * left back button calls onBackPressed, so the context must be an Activity. The right "more"
     * button is returned without a listener, and the caller attaches one.
     */
    public static ImageButton setActBar(final Context context, ActionBar actBar, boolean showBack, boolean showMore, String heading){
        actBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actBar.setDisplayShowCustomEnabled(true);
        actBar.setCustomView(R.layout.action_bar);

        View viewActionBar = actBar.getCustomView();
        // The custom view's parent is the Toolbar. Zeroing its padding and content insets lets the
        // custom layout span the full width.
        Toolbar parent = (Toolbar)viewActionBar.getParent();
        parent.setPadding(0,0,0,0);
        parent.setContentInsetsAbsolute(0,0);

        TextView tv = viewActionBar.findViewById(R.id.head);
        tv.setText(heading);

        ImageButton actBtn0 = viewActionBar.findViewById(R.id.actBtn_left);
        ImageButton actBtn1 = viewActionBar.findViewById(R.id.actBtn_right);
        actBtn0.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_arrow_back));
        actBtn0.setVisibility(showBack ? View.VISIBLE : View.GONE);
        actBtn0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity)context).onBackPressed();
            }
        });
        actBtn1.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_more_vert));
        actBtn1.setVisibility(showMore ? View.VISIBLE : View.GONE);
        return actBtn1;
    }

    /**
     * Capitalises each space-separated word with toProperCase. Consecutive spaces yield empty
     * words that map to "", so inner runs of spaces survive. For example, "hELLO  world" splits
     * into "hELLO", "", "world" and returns "Hello  World" once the outer spaces are trimmed.
     */
    public static String toCamelCase(String sText) {
        if(sText == null || sText.length() == 0) return "";
        String sTextProper = "";
        String[] words = sText.split(" ");
        for (String w : words) {
            sTextProper += toProperCase(w) + ' ';
        }
        return sTextProper.trim();
    }

    /**
     * Upper-cases the first character and lower-cases the rest using the default locale. For
     * example, "gPS" becomes "Gps".
     */
    public static String toProperCase(String s) {
        if(s == null || s.length() == 0) return "";
        return s.substring(0,1).toUpperCase() + s.substring(1).toLowerCase();
    }

    /**
     * Deletes the app's cache directory, including the directory itself. Any exception is printed
     * and ignored.
     */
    public static void clearCache(Context context) {
        try {
            deleteDirectory(context.getCacheDir());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Deletes the app-specific external files directory, including the tempImgs images from
     * saveFile. A null directory from getExternalFilesDir ends in an exception that is printed
     * here.
     */
    public static void clearFiles(Context context) {
        try {
            deleteDirectory(context.getExternalFilesDir(null));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes depth-first: children first and the directory last, because File.delete does not
     * remove a directory that still has entries. A plain file passed in is deleted directly.
     */
    public static void deleteDirectory(File dir) {
        if (dir.exists()) {
            if (dir.isDirectory()) {
                String[] children = dir.list();
                for (int i = 0; i < children.length; i++) {
                    File file = new File(dir, children[i]);
                    if (file.isDirectory()) {
                        deleteDirectory(file);
                    } else {
                        file.delete();
                    }
                }
            }
            dir.delete();
        }
    }

    /**
     * Empties the field each time it gains focus. Losing focus leaves the text as it is.
     */
    public static void setEmptyOnFocus(final EditText et_search) {

        et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b){
                        et_search.setText("");
                }
            }
        });
    }

    /**
     * Starts SplashActivity as a new task, finishes the current activity when the context is one,
     * and then ends the process with exit(0). All in-memory static state is lost, and only
     * persisted data carries over to the fresh start.
     */
    public static void triggerRebirth(Context context) {
        Intent i = new Intent(context, SplashActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
        Runtime.getRuntime().exit(0);
    }

    /**
     * Opens the file in another app with ACTION_VIEW. If no app handles it, a toast is shown.
     * Other exceptions, such as getUriForFile rejecting a path the provider is not configured for,
     * are not caught here.
     */
    public static void openFile(Context context, File file) {
        try {
            // The authority passed is the package name, so it has to match the FileProvider
            // authority declared for the app.
            Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName(), file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            String mimeType = "*/*";

            MimeTypeMap map = MimeTypeMap.getSingleton();
            if (map.hasExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()))) {
                mimeType = map.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()));
            }

            intent.setDataAndType(uri, mimeType);
            // setFlags replaces any earlier flags, so the read grant has to be added afterwards
            // with addFlags.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            BKToast.makeText(context, "No app found to open file!", Toast.LENGTH_SHORT, 4).show();
        }

    }

    /**
     * Shares the file with ACTION_SEND, passing the content URI both as data and as EXTRA_STREAM,
     * with a read grant. Any failure, including no matching app, is printed and ignored.
     */
    public static void shareFile(Context context, File file){
        try {
            Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName(), file);

            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            String mimeType = "*/*";

            MimeTypeMap map = MimeTypeMap.getSingleton();
            if (map.hasExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()))) {
                mimeType = map.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()));
            }

            intent.setDataAndType(uri, mimeType);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Decodes the image at uri and writes it as JPEG to tempImgs/image_<fName>.jpg under the
     * external files dir, replacing any existing file. getBitmapFromUri first writes a JPEG copy
     * to fPath as well. The width argument is used as the JPEG quality in both writes.
     */
    public static void saveFile(Context context, Uri uri, String fPath, int width, String fName){
        Bitmap bitmap = getBitmapFromUri(context, uri, fPath, width);
        String myDir = context.getExternalFilesDir(null).toString() + "/tempImgs";
        File createDir = new File(myDir);
        if(!createDir.exists()){
            createDir.mkdirs();
        }
        String fileName = "image_"+ fName + ".jpg";
        File fileImg = new File(createDir, fileName);
        if(fileImg.exists()) fileImg.delete();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(fileImg);
            // A null bitmap, for example from an unreadable uri, throws here and lands in the
            // catch below, so no image is written.
            bitmap.compress(Bitmap.CompressFormat.JPEG, width, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the stream is closed separately, because the close in the try block was
            // skipped.
            try {
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Rebuilds the path that saveFile writes for the same fName. It does not check whether the
     * file exists.
     */
    public static File getFile(Context context, String fName){
        String fileName = "image_"+ fName + ".jpg";
        String myDir = context.getExternalFilesDir(null).toString() + "/tempImgs";
        return new File(myDir, fileName);
    }

    /**
     * Accepts null or a missing file without doing anything, and prints whether the deletion
     * succeeded.
     */
    public static void deleteFile(File file){
        if(file != null && file.exists()){
            if (file.delete()) {
                System.out.println("file Deleted :" + file.getAbsolutePath());
            } else {
                System.out.println("file not Deleted :" + file.getAbsolutePath());
            }
        }
    }

    /**
     * Scales by powers of 1024 and formats with at most two decimals in the default locale. For
     * example, 1536 gives "1.5 KB", 1048576 gives "1 MB" and 500 gives "500 Byte(s)".
     */
    public static String bytes2StringSize(long b) {
        double size = b;
        DecimalFormat format = new DecimalFormat();
        format.setMaximumFractionDigits(2);
        try {
            if (size < 1024) {
                return format.format(b) + " Byte(s)";
            } else if (size < 1024 * 1024) {
                double kbSize = size / 1024;
                return format.format(kbSize) + " KB";
            } else if (size < 1024 * 1024 * 1024) {
                double mbSize = size / 1024 / 1024;
                return format.format(mbSize) + " MB";
            } else if (size < 1024 * 1024 * 1024 * 1024L) {
                double gbSize = size / 1024 / 1024 / 1024;
                return format.format(gbSize) + " GB";
            } else {
                double tbSize = size / 1024 / 1024 / 1024 / 1024;
                return format.format(tbSize) + " TB";
            }
        } catch (Exception e) {
            return b + " Byte(s)";
        }
    }

    /**
     * Walks the view tree recursively and sets a background colour on each TextView leaf. When
     * lnCol is shorter than six characters, odd positions get #F9F9F9 and even ones #FFFFFF,
     * giving striped rows. Otherwise lnCol is used regardless of position.
     */
    public static void overrideViews(Context context, View v, int pos, String lnCol){
        try {
            if (v instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) v;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    overrideViews(context, vg.getChildAt(i), pos, lnCol);
                }
            } else if (v instanceof TextView) {
                if(pos % 2 == 1){
                    lnCol = lnCol.length() < 6 ? "#F9F9F9" : lnCol;
                    v.setBackgroundColor(Color.parseColor(lnCol));
                }else{
                    lnCol = lnCol.length() < 6 ? "#FFFFFF" : lnCol;
                    v.setBackgroundColor(Color.parseColor(lnCol));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sizes the view to the full screen width, with a height that keeps the vWidth to vHeigth
     * ratio using integer arithmetic. For example, a width of 1080 with 16:9 gives 1080*9/16 =
     * 607, the .5 being dropped. A zero vWidth throws ArithmeticException. The context must be an
     * Activity and the view must already have layout params.
     */
    public static void setLayoutRatio(Context context, View view, int vWidth, int vHeigth) {
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        int screenWidth = point.x;
        int imgHeight = (screenWidth*vHeigth)/vWidth;
        view.getLayoutParams().width = screenWidth;
        view.getLayoutParams().height = imgHeight;
    }


    /**
     * Decodes the image at imageUri and writes it as JPEG, at the given quality, to the file path
     * in fileName. Any exception, including a null bitmap from undecodable data, is printed and
     * ignored.
     */
    public static void compressImage(Context context, Uri imageUri, String fileName, int quality) {
        Bitmap bitmap;
        try {
            InputStream is = context.getContentResolver().openInputStream(imageUri);
            if(is != null){
                bitmap = BitmapFactory.decodeStream(is);
                FileOutputStream out = new FileOutputStream(fileName);
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
                out.close();
                is.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the decoded bitmap and, as a side effect, writes a JPEG copy to fileName. Returns
     * null when the uri cannot be opened. Only I/O exceptions are caught here; other exceptions
     * reach the caller.
     */
    public static Bitmap getBitmapFromUri(Context context, Uri uri, String fileName, int quality){
        InputStream in;
        Bitmap bitmap = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if(in != null){
                bitmap = BitmapFactory.decodeStream(in);
                FileOutputStream out = new FileOutputStream(fileName);
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
                out.close();
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return  bitmap;
    }

    /**
     * Returns whether the app may install packages. Before Android O the flag stays false, so the
     * dialog appears every time. The return value does not wait for the user's response to the
     * dialog.
     */
    public static boolean checkInstallFromUnknowSource(final Context context){
        boolean canInstallUnknownSource = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            canInstallUnknownSource = context.getPackageManager().canRequestPackageInstalls();
        }
        if(!canInstallUnknownSource){
            String msgHead = context.getString(R.string.title_install_permission);
            String msgBody = context.getString(R.string.msg_install_permission);
            BKDialog bkDialog = new BKDialog(context);
            Dialog alertDialog = bkDialog.simpleAlert(msgHead, msgBody, 4);
            bkDialog.getBtn_dialogBtn1().setOnClickListener(new View.OnClickListener() {
                @SuppressLint("NewApi")
                @Override
                public void onClick(View view) {
                    // Below Android O the unknown-sources switch is in the security settings.
                    context.startActivity(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                            ? new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + context.getPackageName()))
                            : new Intent(android.provider.Settings.ACTION_SECURITY_SETTINGS));
                    // Dismisses the dialog once the settings screen has been launched.
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();
        }
        return canInstallUnknownSource;
    }

    /**
     * Compares the stored "clnt_due_dt" (yyyyMMdd) with today's date. Zero or fewer whole days
     * left shows the subscription-over dialog, and 1 to 3 days shows a reminder. A missing value
     * or one shorter than 8 characters skips the check entirely.
     */
    public static void checkDemoExpiry(Context context) {
        String myClntDueDt = BKPref.getValue(context, "clnt_due_dt", "");
        String tdyDt = BKCalender.getCurrentDate("yyyyMMdd");
        long days = 0;
        if(myClntDueDt != null && myClntDueDt.length() >= 8){
            try {
                SimpleDateFormat myFormat = new SimpleDateFormat("yyyyMMdd");
                Date tDate = (null != myFormat) ? myFormat.parse(tdyDt) : null;
                Date cDate = (null != myFormat) ? myFormat.parse(myClntDueDt) : null;
                long diff = ((null != tDate) && (null != cDate)) ? (cDate.getTime() - tDate.getTime()) : 0L;
                // Integer division truncates to whole days. A due date three calendar days ahead
                // gives 3 and triggers the reminder, while today's date gives 0 and counts as
                // expired.
                days = diff / (24 * 60 * 60 * 1000);
                // The "00" pattern pads single digits, so 2 becomes "02 Days Left".
                String daysLeft = "\n" + new DecimalFormat("00").format(days) + " Days Left";
                if(days <= 0){
                    CommonDialogs.showAlertDialogSubsOver(context);
                }else if(days <= 3){
                    String msgHead = context.getString(R.string.title_subs_alert) + daysLeft;
                    String msgBody = context.getString(R.string.msg_subs_alert);
                    BKDialog bkDialog = new BKDialog(context);
                    bkDialog.simpleAlert(msgHead, msgBody, 3).show();
                }
            } catch (Exception e) {
                // A due date that cannot be parsed is treated the same as an expired subscription.
                CommonDialogs.showAlertDialogSubsOver(context);
                e.printStackTrace();
            }
        }
    }


    /**
     * Trims the text, adds a space after each '.', '*' and ',', and drops a space before ')'. It
     * then capitalises each word with toCamelCase. For example, "rx.tab,cap" becomes "Rx. Tab,
     * Cap". Text that already had a space after a dot keeps a double space, because toCamelCase
     * preserves inner runs.
     */
    public static String butifyString(final Context context, String sText) {
        if(sText == null || sText.length() == 0) return "";
        String prStr = sText;
        prStr = prStr.trim();
        prStr = prStr.replaceAll("\\.", ". ");
        prStr = prStr.replaceAll("\\*", "* ");
        prStr = prStr.replaceAll("\\,", ", ");
        prStr = prStr.replaceAll(" \\)", ")");
        prStr = toCamelCase(prStr);
        return prStr;
    }

    /**
     * Builds an order code from a prefix letter, the cart serial and the current time, with the
     * numbers written in upper-case base 36. The prefix is "F" for an offer code of 5 or more
     * characters starting with "OFFER", "D" for other codes of that length, and "X" for shorter
     * ones.
     */
    public static String genOrderCd(final Context context, String cartSrl, String offerCd){
        SimpleDateFormat sd = new SimpleDateFormat("yyMMddHHmmss", Locale.US);
        Calendar mCal = Calendar.getInstance();
        String tDate = sd.format(mCal.getTime());
        String xTDate = tDate.substring(0, 2);
        String xTMnth = tDate.substring(2, 4);
        String xTDays = tDate.substring(4, 6);
        String xTHour = tDate.substring(6, 8);
        String xTMins = tDate.substring(8, 10);
        String xTSecs = tDate.substring(10, 12);
        String xDumy = "";
        if(offerCd.length() >= 5){
            if(offerCd.startsWith("OFFER")){
                xDumy = "F";
            }else{
                xDumy = "D";
            }
        }else{
            xDumy = "X";
        }
        // The cart serial minus 1000, padded to three digits. For example, "1001" gives "001".
        // leftPad never truncates, so values of 46656 or more after the subtraction make this part
        // longer.
        xDumy += StringUtils.leftPad(Integer.toString(Integer.parseInt(cartSrl)-1000, 36).toUpperCase(), 3, "0");
        // The year, month, day and hour each fit one base-36 digit when the two-digit year is
        // between 20 and 55. For example, month 12 gives "C" and hour 23 gives "N".
        xDumy += Integer.toString(Integer.parseInt(xTDate) - 20, 36).toUpperCase();
        xDumy += Integer.toString(Integer.parseInt(xTMnth), 36).toUpperCase();
        xDumy += Integer.toString(Integer.parseInt(xTDays), 36).toUpperCase();
        xDumy += Integer.toString(Integer.parseInt(xTHour), 36).toUpperCase();
        // Minutes and seconds are joined as a number up to 5959, which is "4LJ" in base 36, so
        // three padded digits are enough.
        xDumy += StringUtils.leftPad(Integer.toString(Integer.parseInt(xTMins + xTSecs), 36).toUpperCase(), 3, "0");
        return xDumy;
    }

    /**
     * Returns how far down the list the bottom of the viewport is, as a percentage of the scroll
     * range. For example, a range of 2000, an extent of 500 and an offset of 1500 give 100.
     * Because the values are doubles, a zero range gives NaN or Infinity instead of throwing.
     */
    public static double getScrollPrc(RecyclerView rv){
        final double contentHeight = rv.computeVerticalScrollRange();
        final double viewportHeight = rv.computeVerticalScrollExtent();
        final double scrollPosition = rv.computeVerticalScrollOffset();
        return ((scrollPosition+viewportHeight)*100)/contentHeight;
    }
}
