/*
 * Typed references for the nav_main layout: a LinearLayout root holding nine TextViews and two
 * LinearLayouts, all of them required. The inflate methods create the layout and route it through
 * bind. bind fetches the eleven children one by one and builds the binding only if every lookup
 * succeeds; otherwise it throws a NullPointerException naming the first missing id. Every field is
 * final and is set only in the private constructor, so a binding's references never change after
 * bind.
 */
package in.welvavik.easygps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.welvavik.easygps.R;

public final class NavMainBinding implements ViewBinding {
  /**
   * The layout root. It is not one of the looked-up children but the view passed to bind, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView navHeadSubTitle;

  @NonNull
  public final TextView navHeadTitle;

  @NonNull
  public final TextView navMenuAppVer;

  @NonNull
  public final TextView navMenuCheckUpdate;

  /**
   * This field and navMenuLinearPower are the only LinearLayout children. findChildViewById
   * returns its result by generic inference, so a view of another class under one of these ids
   * would fail with ClassCastException at the assignment in bind.
   */
  @NonNull
  public final LinearLayout navMenuLinearDev;

  @NonNull
  public final LinearLayout navMenuLinearPower;

  @NonNull
  public final TextView navMenuLogOut;

  @NonNull
  public final TextView navMenuMyProfile;

  @NonNull
  public final TextView navMenuPowerBy;

  @NonNull
  public final TextView navMenuSettings;

  @NonNull
  public final TextView navMenuShareApp;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private NavMainBinding(@NonNull LinearLayout rootView, @NonNull TextView navHeadSubTitle,
      @NonNull TextView navHeadTitle, @NonNull TextView navMenuAppVer,
      @NonNull TextView navMenuCheckUpdate, @NonNull LinearLayout navMenuLinearDev,
      @NonNull LinearLayout navMenuLinearPower, @NonNull TextView navMenuLogOut,
      @NonNull TextView navMenuMyProfile, @NonNull TextView navMenuPowerBy,
      @NonNull TextView navMenuSettings, @NonNull TextView navMenuShareApp) {
    this.rootView = rootView;
    this.navHeadSubTitle = navHeadSubTitle;
    this.navHeadTitle = navHeadTitle;
    this.navMenuAppVer = navMenuAppVer;
    this.navMenuCheckUpdate = navMenuCheckUpdate;
    this.navMenuLinearDev = navMenuLinearDev;
    this.navMenuLinearPower = navMenuLinearPower;
    this.navMenuLogOut = navMenuLogOut;
    this.navMenuMyProfile = navMenuMyProfile;
    this.navMenuPowerBy = navMenuPowerBy;
    this.navMenuSettings = navMenuSettings;
    this.navMenuShareApp = navMenuShareApp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets layout parameters be resolved against it, even though attaching is
    // deferred to addView, which then needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.nav_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in a fixed order. The first null breaks out with id still set to that view,
    // so if several views are missing, only the earliest is reported.
    missingId: {
      id = R.id.navHead_subTitle;
      TextView navHeadSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (navHeadSubTitle == null) {
        break missingId;
      }

      id = R.id.navHead_title;
      TextView navHeadTitle = ViewBindings.findChildViewById(rootView, id);
      if (navHeadTitle == null) {
        break missingId;
      }

      id = R.id.navMenu_appVer;
      TextView navMenuAppVer = ViewBindings.findChildViewById(rootView, id);
      if (navMenuAppVer == null) {
        break missingId;
      }

      id = R.id.navMenu_checkUpdate;
      TextView navMenuCheckUpdate = ViewBindings.findChildViewById(rootView, id);
      if (navMenuCheckUpdate == null) {
        break missingId;
      }

      id = R.id.navMenu_linearDev;
      LinearLayout navMenuLinearDev = ViewBindings.findChildViewById(rootView, id);
      if (navMenuLinearDev == null) {
        break missingId;
      }

      id = R.id.navMenu_linearPower;
      LinearLayout navMenuLinearPower = ViewBindings.findChildViewById(rootView, id);
      if (navMenuLinearPower == null) {
        break missingId;
      }

      id = R.id.navMenu_logOut;
      TextView navMenuLogOut = ViewBindings.findChildViewById(rootView, id);
      if (navMenuLogOut == null) {
        break missingId;
      }

      id = R.id.navMenu_myProfile;
      TextView navMenuMyProfile = ViewBindings.findChildViewById(rootView, id);
      if (navMenuMyProfile == null) {
        break missingId;
      }

      id = R.id.navMenu_powerBy;
      TextView navMenuPowerBy = ViewBindings.findChildViewById(rootView, id);
      if (navMenuPowerBy == null) {
        break missingId;
      }

      id = R.id.navMenu_settings;
      TextView navMenuSettings = ViewBindings.findChildViewById(rootView, id);
      if (navMenuSettings == null) {
        break missingId;
      }

      id = R.id.navMenu_shareApp;
      TextView navMenuShareApp = ViewBindings.findChildViewById(rootView, id);
      if (navMenuShareApp == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null. The root cast assumes the layout
      // root is a LinearLayout.
      return new NavMainBinding((LinearLayout) rootView, navHeadSubTitle, navHeadTitle,
          navMenuAppVer, navMenuCheckUpdate, navMenuLinearDev, navMenuLinearPower, navMenuLogOut,
          navMenuMyProfile, navMenuPowerBy, navMenuSettings, navMenuShareApp);
    }
    // getResourceName turns the numeric id into its resource name for the message. It throws its
    // own exception if the id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
