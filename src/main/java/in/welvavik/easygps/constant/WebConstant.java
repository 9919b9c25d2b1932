/*
 * Server locations and action codes for the gateway. Paths are concatenated from WS_BASE_SERVER
 * when the class loads, so every derived URL follows the easygps.server property as read at that
 * moment, and setting it later changes nothing. Action codes are the values sent under
 * JsonConstant.actType.
 */
package in.welvavik.easygps.constant;

public class WebConstant {
    /**
     * Standalone, not built from WS_BASE_SERVER, so the property does not move it.
     */
    public static final String WS_MARUTI_WEBSITE = "https://gpsdealer.example";
    /**
     * The system property easygps.server, when set, points the app at another gateway host.
     */
    public static final String WS_BASE_SERVER = System.getProperty("easygps.server", "https://client.appvendor.example");
    /**
     * Leading slash and no trailing one; each path below adds its own separator.
     */
    public static final String WS_BASE_FOLDER = "/EasyGpsCmd";
    public static final String WS_POLICY = WS_BASE_SERVER + WS_BASE_FOLDER + "/policy.php";
    public static final String WS_UPDATE = WS_BASE_SERVER + WS_BASE_FOLDER + "/apk/";

    /**
     * Also sent as infoBackendVer by ApiCalls.appAllMisc, so the URL path and the reported version
     * stay in step.
     */
    public static final String WS_BACKEND_VER = "v1_230720";
    /**
     * Retrofit needs a base URL ending in a slash; WS_GATEWAY is then resolved under it, giving
     * server + /EasyGpsCmd/android/ + WS_BACKEND_VER + /0-gateway.php.
     */
    public static final String WS_BASE_URL = WS_BASE_SERVER + WS_BASE_FOLDER + "/android/" + WS_BACKEND_VER + "/";

    /**
     * No leading slash, so it resolves under the base URL's folder instead of replacing its whole
     * path.
     */
    public static final String WS_GATEWAY = "0-gateway.php";

    //#######################################################################
    //  START APP
    //#######################################################################
    public static final String APP_ALL_MISC = "APP_ALL_MISC";
    public static final String APP_START_DATA = "APP_START_DATA";
    public static final String APP_CHECK_DEVICE = "APP_CHECK_DEVICE";
    public static final String APP_CHECK_UPDATE = "APP_CHECK_UPDATE";
    //#######################################################################
    //  USER PROFILE
    //#######################################################################
    public static final String USER_GET_LIST = "USER_GET_LIST";
    public static final String USER_UPDATE = "USER_UPDATE";

    public static final String SMS_SEND_OTP = "SMS_SEND_OTP";
    public static final String LOGIN_CHECK_USER = "LOGIN_CHECK_USER";
    public static final String LOGIN_AS_USER = "LOGIN_AS_USER";
    public static final String APP_USER_INFO = "APP_USER_INFO";

    public static final String PROFILE_GET_DATA = "PROFILE_GET_DATA";
    public static final String PROFILE_UPDATE = "PROFILE_UPDATE";

    //#######################################################################
    //  MASTERS
    //#######################################################################
    public static final String SERVER_GET_LIST = "SERVER_GET_LIST";
    public static final String SERVER_INSERT = "SERVER_INSERT";
    public static final String SERVER_UPDATE = "SERVER_UPDATE";
    public static final String SERVER_DELETE = "SERVER_DELETE";

    public static final String DEVICE_GET_LIST = "DEVICE_GET_LIST";
    public static final String DEVICE_INSERT = "DEVICE_INSERT";
    public static final String DEVICE_UPDATE = "DEVICE_UPDATE";
    public static final String DEVICE_DELETE = "DEVICE_DELETE";

    public static final String CMD_GET_LIST = "CMD_GET_LIST";
    public static final String CMD_INSERT = "CMD_INSERT";
    public static final String CMD_UPDATE = "CMD_UPDATE";
    public static final String CMD_DELETE = "CMD_DELETE";

    public static final String CMDLOG_GET_LIST = "CMDLOG_GET_LIST";
    public static final String CMDLOG_INSERT = "CMDLOG_INSERT";
    public static final String CMDLOG_UPDATE = "CMDLOG_UPDATE";
    public static final String CMDLOG_DELETE = "CMDLOG_DELETE";
}
