/*
 * Hosts the main screen, a pager of home, masters and history fragments driven by a bottom
 * navigation bar, plus a side drawer with profile, settings, share, update, log-out and credit
 * entries. onCreate builds it in a fixed order: views are looked up, then the stored user rights
 * decide which bottom items show and how many pages the pager holds, then listeners are attached,
 * and then the adapter is built with that page count. The bottom bar's item positions and the
 * pager's page positions are used interchangeably, so item i and page i move together. A network
 * receiver registered at creation is unregistered when the activity is destroyed.
 */
package in.welvavik.easygps.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ShareCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import in.lanmedex.bkpref.BKPref;
import in.lanmedex.bktoast.BKToast;
import in.welvavik.easygps.R;
import in.welvavik.easygps.fragment.HistoryFragment;
import in.welvavik.easygps.fragment.HomeFragment;
import in.welvavik.easygps.fragment.MastersFragment;
import in.welvavik.easygps.models.ClntVo;
import in.welvavik.easygps.models.UserVo;
import in.welvavik.easygps.utils.CommonDialogs;
import in.welvavik.easygps.utils.CommonUtils;
import in.welvavik.easygps.utils.FetchJson;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Alias of this activity, set at the start of onCreate; it is cast to Activity for the
     * permission check and the share builder.
     */
    Context context;
    SectionsPagerAdapter mSectionsPagerAdapter;
    public DrawerLayout drawerLayout;
    NavigationView navView;
    TextView navHead_title;
    TextView navHead_subTitle;
    TextView navMenu_myProfile;
    TextView navMenu_settings;
    TextView navMenu_shareApp;
    TextView navMenu_logOut;
    LinearLayout navMenu_linearDev;
    LinearLayout navMenu_linearPower;
    BottomNavigationView bottomNavigationView;
    BottomNavigationItemView bItem_home;
    BottomNavigationItemView bItem_masters;
    BottomNavigationItemView bItem_history;
    TextView tv_userName;
    TextView tv_userMobile;
    ImageButton ibtn_navMenu;
    ImageView iv_appLogo;
    ViewPager mViewPager;

    /**
     * The first page whose bottom item the user's rights show (home unless it is hidden); the
     * screen opens on it, back presses on any other page return here, and back pressed twice
     * within two seconds on this page exits.
     */
    int defaultFragmentIndex = 0;
    /**
     * Reaches the last pager position whose bottom item the user's rights make visible, from 1 to
     * 3; init must fill it before setViewPager passes it to the adapter as the page count.
     */
    int totalFragmentCount = 0;

    /**
     * Rights read once in init; their main-menu flags set both the bottom item visibility and the
     * pager's page count.
     */
    UserVo.Rights userRights;

    /**
     * Receiver returned by CommonUtils.registerNetworkReceiver in onCreate, kept so onDestroy can
     * unregister it.
     */
    BroadcastReceiver networkReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = this;

        // When the client's admin prefs ask to block screenshots, FLAG_SECURE keeps the window's
        // content out of screenshots and non-secure displays.
        ClntVo.Prefs.Admin admin = FetchJson.getClntPrefs(this).getAdmin();
        if(admin != null && admin.getBlockScreenshot()){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }

        CommonUtils.checkRequestPermissions((Activity) context);
        networkReceiver = CommonUtils.registerNetworkReceiver(context);

        CommonUtils.checkDemoExpiry(context);

        // Order matters: init reads views found by getElements and fills totalFragmentCount and
        // defaultFragmentIndex, and setViewPager and the final setCurrentItem then use those
        // values.
        getElements();
        init();
        setListeners();
        setViewPager();

        setNavMenu();

        mViewPager.setCurrentItem(defaultFragmentIndex);
    }

    private void getElements(){

        iv_appLogo = findViewById(R.id.iv_appLogo);
        ibtn_navMenu = findViewById(R.id.ibtn_navMenu);
        tv_userName = findViewById(R.id.tv_userName);
        tv_userMobile = findViewById(R.id.tv_userMobile);
        drawerLayout = findViewById(R.id.drawerLayout);
        mViewPager = findViewById(R.id.container);
        bottomNavigationView = findViewById(R.id.bottom_bar);
        bItem_home = findViewById(R.id.appbar_home);
        bItem_masters = findViewById(R.id.appbar_masters);
        bItem_history = findViewById(R.id.appbar_history);
    }

    /**
     * Fills the header from stored prefs and applies the user's rights; it must run after
     * getElements and before setViewPager.
     */
    private void init(){

        tv_userName.setText(BKPref.getValue(context, "user_name", ""));
        tv_userMobile.setText(BKPref.getValue(context, "user_mobile", ""));

        userRights = FetchJson.getUserRights(context);
        // Menu positions 0, 1 and 2 are the home, masters and history items, matched by the
        // send-SMS, masters and history rights.
        bottomNavigationView.getMenu().getItem(0).setVisible(userRights.getMainMenu().getSendSms());
        bottomNavigationView.getMenu().getItem(1).setVisible(userRights.getMainMenu().getMasters());
        bottomNavigationView.getMenu().getItem(2).setVisible(userRights.getMainMenu().getHistory());

        // The count only sets how many pager positions exist; positions stay fixed, so it reaches
        // the last shown item's position and each shown item opens its own page.
        if(userRights.getMainMenu().getHistory()) totalFragmentCount = 3;
        else if(userRights.getMainMenu().getMasters()) totalFragmentCount = 2;
        else totalFragmentCount = 1;
        // With home hidden, the default becomes masters if it is shown, else the last page. For
        // example, sendSms=false, masters=false, history=true gives a count of 3 and a default of
        // 2. With all three rights false, the count is 1 and the default is 0, the home page.
        if(!userRights.getMainMenu().getSendSms())
            defaultFragmentIndex = userRights.getMainMenu().getMasters() ? 1 : totalFragmentCount - 1;
    }

    private void setListeners(){

        ibtn_navMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.openDrawer(Gravity.START);
            }
        });

        // Item taps only move the pager. Returning false leaves the item unchecked here, and the
        // highlight is set instead by onPageSelected once the page changes.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {

            //adding listener to notify when any item is clicked
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                int itemId = item.getItemId();
                if (itemId == R.id.appbar_home) {
                    mViewPager.setCurrentItem(0);
                } else if (itemId == R.id.appbar_masters) {
                    mViewPager.setCurrentItem(1);
                } else if (itemId == R.id.appbar_history) {
                    mViewPager.setCurrentItem(2);
                }
                return false;
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The page position doubles as the menu position, so this keeps the bottom bar in
                // step with swipes as well as taps.
                bottomNavigationView.getMenu().getItem(position).setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void setViewPager() {
        // Create the adapter that will return a fragment for each
        // section of the activity.
        mSectionsPagerAdapter = new SectionsPagerAdapter(context, getSupportFragmentManager(), totalFragmentCount);

        // Set up the ViewPager with the sections adapter.
        mViewPager.setAdapter(mSectionsPagerAdapter);
    }

    private void setNavMenu(){

        navView = findViewById(R.id.navView);
        navHead_title = navView.findViewById(R.id.navHead_title);
        navHead_subTitle = navView.findViewById(R.id.navHead_subTitle);

        navMenu_myProfile = navView.findViewById(R.id.navMenu_myProfile);
        navMenu_settings = navView.findViewById(R.id.navMenu_settings);
        navMenu_shareApp = navView.findViewById(R.id.navMenu_shareApp);
        navMenu_logOut = navView.findViewById(R.id.navMenu_logOut);
        navMenu_linearDev = navView.findViewById(R.id.navMenu_linearDev);
        navMenu_linearPower = navView.findViewById(R.id.navMenu_linearPower);

        // The header shows the stored user name camel-cased and the stored mobile; each shows
        // empty text when nothing is stored.
        navHead_title.setText(CommonUtils.toCamelCase(BKPref.getValue(context, "user_name", "")));
        navHead_subTitle.setText("Mobile : " + BKPref.getValue(context, "user_mobile", ""));

        // All drawer entries share this activity's onClick, which branches on the clicked view's
        // id.
        navMenu_myProfile.setOnClickListener(this);
        navMenu_settings.setOnClickListener(this);
        navMenu_shareApp.setOnClickListener(this);
        navMenu_logOut.setOnClickListener(this);
        navMenu_linearDev.setOnClickListener(this);
        navMenu_linearPower.setOnClickListener(this);
        navView.findViewById(R.id.navMenu_checkUpdate).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.navMenu_myProfile) {
                startActivityIfNeeded(new Intent(context, MyProfileActivity.class), 0);

        } else if (id == R.id.navMenu_settings) {
                startActivityIfNeeded(new Intent(context, SettingActivity.class), 0);

        } else if (id == R.id.navMenu_shareApp) {

                try {

                    // Builds a plain-text share whose body is three string resources followed by a
                    // store link for this package. Any failure is logged and reported with a toast
                    // instead of ending the screen.
                    ShareCompat.IntentBuilder.from((Activity) context)
                            .setType("text/plain")
                            .setChooserTitle(getString(R.string.share_app_1))
                            .setText(getString(R.string.share_app_1)
                                    + getString(R.string.share_app_2)
                                    + getString(R.string.share_app_3)
                                    + "\nhttp://play.google.com/store/apps/details?id="
                                    + context.getPackageName()
                            ).startChooser();
                } catch (Exception e){
                    e.printStackTrace();
                    BKToast.makeText(context, "Something went wrong while sharing app",
                            Toast.LENGTH_SHORT, 3).show();
                }

        } else if (id == R.id.navMenu_checkUpdate) {
                // Check for Updates
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));

        } else if (id == R.id.navMenu_logOut) {

                CommonDialogs.showAlertDialogLogOut(context);

        } else if (id == R.id.navMenu_linearDev) {
                CommonUtils.vibrate(context, 70);

        } else if (id == R.id.navMenu_linearPower) {
                // Opens the credit page in whatever app handles ACTION_VIEW for it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://poweredby.example")));

        }

    }

    boolean doubleBackToExitPressedOnce = false;
    @Override
    public void onBackPressed() {

        // Back first closes an open drawer; only with the drawer closed does it act on pages.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else if (mViewPager.getCurrentItem() == defaultFragmentIndex) {

            if (doubleBackToExitPressedOnce) {
                finish();
            } else {

                // The first press on the default page arms the flag and shows a warning. A second
                // press within 2000 ms finishes the activity; otherwise the posted runnable clears
                // the flag, so a later single press only warns again.
                doubleBackToExitPressedOnce = true;
                BKToast.makeText(this, context.getString(R.string.press_back_again_to_exit),
                        Toast.LENGTH_SHORT, 4).show();
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        doubleBackToExitPressedOnce = false;
                    }
                }, 2000);
            }

        } else {
            // Checks the default page's item directly as well as switching the page, so the
            // highlight is set even if onPageSelected does not fire.
            bottomNavigationView.getMenu().getItem(defaultFragmentIndex).setChecked(true);
            mViewPager.setCurrentItem(defaultFragmentIndex);
        }
    }

    /**
     * Pager adapter over three fragments created up front in the constructor and returned by
     * position; the count given at construction limits how many of them the pager shows.
     */
    public static class SectionsPagerAdapter extends FragmentPagerAdapter {

        HomeFragment homeFragment;
        MastersFragment mastersFragment;
        HistoryFragment historyFragment;

        int totalFragmentCount;
        Context context;

        public SectionsPagerAdapter(Context context, FragmentManager fm, int totalFragmentCount) {
            // With this behavior only the page on screen is moved to resumed; the other loaded
            // pages stay at most started.
            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.context = context;
            this.totalFragmentCount = totalFragmentCount;

            this.homeFragment = HomeFragment.newInstance(context);
            this.mastersFragment = MastersFragment.newInstance(context);
            this.historyFragment = HistoryFragment.newInstance(context);
        }

        @Override
        public Fragment getItem(int position) {

            switch (position){

                case 0:
                    return homeFragment;

                case 1:
                    return mastersFragment;

                case 2:
                    return historyFragment;

            }

            // Positions outside 0 to 2 fall back to the home fragment.
            return homeFragment;
        }

        @Override
        public int getCount() {
            return totalFragmentCount;
        }
    }

    @Override
    protected void onDestroy() {

        // Unregisters the receiver from onCreate and clears the field, so the receiver is
        // unregistered at most once.
        if(networkReceiver != null){
            unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }

        super.onDestroy();
    }
}
