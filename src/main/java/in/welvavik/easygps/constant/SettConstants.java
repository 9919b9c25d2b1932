/*
 * Keys for three settings and the send-from choices, where 0 means both SIMs rather than a SIM
 * number.
 */
package in.welvavik.easygps.constant;

public class SettConstants {
    public static final String SETT_SEND_SMS_FROM = "sett_send_sms_from";
    public static final String SETT_DEFAULT_RECORDS = "sett_default_records";
    public static final String SETT_SEND_TIMER = "sett_send_timer";

    public static final int SEND_FROM_SIM_1 = 1;
    public static final int SEND_FROM_SIM_2 = 2;
    public static final int SEND_FROM_BOTH = 0;
}
