/*
 * Holds a user's account, device, contact, address and business details, plus a rights tree for
 * main-menu access. The scalar fields have only getters, and Rights and MainMenu are built by
 * initializers, so getRights().getMainMenu() is never null on a new object.
 */
package in.welvavik.easygps.models;

public class UserVo {
    String userCd;
    String userType;
    String userName;
    String userMobile;
    String userDeviceId;
    String userDeviceNm;
    String userLastLogin;
    /**
     * userPrefs and userRights stay raw strings; nothing here parses them into the rights object
     * below.
     */
    String userPrefs;
    String userRights;
    String userRegDtTm;
    /**
     * An int, unlike the Boolean flags below, so it reads as 0 when never set.
     */
    int userIsActive;
    String userP1Name;
    String userP1Mobile;
    String userEmail;
    String userAdrs;
    String userCity;
    String userState;
    String userCountry;
    String userPincode;
    String userSrvcArea;
    String userSrvcComp;
    String busiName;
    String busiType;
    String busiGstNo;
    /**
     * Separate from the userRights string; its values come only from its own initializers or from
     * binding.
     */
    Rights rights = new Rights();

    public String getUserCd() { return userCd; }

    public String getUserType() { return userType; }

    public String getUserName() { return userName; }

    public String getUserMobile() { return userMobile; }

    public String getUserDeviceId() { return userDeviceId; }

    public String getUserDeviceNm() { return userDeviceNm; }

    public String getUserLastLogin() { return userLastLogin; }

    public String getUserPrefs() { return userPrefs; }

    public String getUserRights() { return userRights; }

    public String getUserRegDtTm() { return userRegDtTm; }

    public int getUserIsActive() { return userIsActive; }

    public String getUserP1Name() { return userP1Name; }

    public String getUserP1Mobile() { return userP1Mobile; }

    public String getUserEmail() { return userEmail; }

    public String getUserAdrs() { return userAdrs; }

    public String getUserCity() { return userCity; }

    public String getUserState() { return userState; }

    public String getUserCountry() { return userCountry; }

    public String getUserPincode() { return userPincode; }

    public String getUserSrvcArea() { return userSrvcArea; }

    public String getUserSrvcComp() { return userSrvcComp; }

    public String getBusiName() { return busiName; }

    public String getBusiType() { return busiType; }

    public String getBusiGstNo() { return busiGstNo; }

    public Rights getRights() {
        return rights;
    }

    public static class Rights {
        MainMenu mainMenu = new MainMenu();

        public MainMenu getMainMenu() {
            return mainMenu;
        }

        public static class MainMenu {
            /**
             * Defaults: x, sendSms and masters start true and history starts false, so with no
             * other value bound the first three read true and history reads false.
             */
            Boolean x = true;
            Boolean sendSms = true;
            Boolean masters = true;
            Boolean history = false;

            public Boolean getX() {
                return x;
            }

            public Boolean getSendSms() {
                return sendSms;
            }

            public Boolean getMasters() {
                return masters;
            }

            public Boolean getHistory() {
                return history;
            }
        }
    }
}
