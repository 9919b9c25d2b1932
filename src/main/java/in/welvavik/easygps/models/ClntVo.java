/*
 * Carries a client record as strings plus a nested preferences tree. Prefs, Admin and General are
 * built by field initializers, so a new object has a non-null prefs path and its flags start at
 * fixed defaults.
 */
package in.welvavik.easygps.models;

public class ClntVo {
    String clntCd;
    String clntName;
    String clntMobile;
    String clntCity;
    String clntPrefsApp;
    String clntDueDt;
    /**
     * Created eagerly, so getPrefs().getAdmin() works on any new instance.
     */
    Prefs prefs = new Prefs();

    public String getClntCd() {
        return clntCd;
    }

    public String getClntName() {
        return clntName;
    }

    public String getClntMobile() {
        return clntMobile;
    }

    public String getClntCity() {
        return clntCity;
    }

    public String getClntPrefsApp() {
        return clntPrefsApp;
    }

    public String getClntDueDt() {
        return clntDueDt;
    }

    public Prefs getPrefs() {
        return prefs;
    }

    public static class Prefs {
        Admin admin = new Admin();
        General general = new General();

        public Admin getAdmin() {
            return admin;
        }

        public General getGeneral() {
            return general;
        }

        public static class Admin {
            /**
             * Starts false until a bound value replaces it.
             */
            Boolean blockScreenshot = false;

            public Boolean getBlockScreenshot() {
                return blockScreenshot;
            }
        }

        public static class General {
            /**
             * Starts true, the opposite default from blockScreenshot.
             */
            Boolean confirmTimer = true;

            public Boolean getConfirmTimer() {
                return confirmTimer;
            }
        }
    }
}
