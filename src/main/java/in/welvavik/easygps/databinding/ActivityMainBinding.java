/*
 * Binds the main screen's layout, whose root is a DrawerLayout. It exposes a bottom navigation
 * bar, a view pager, a navigation view, a menu image button, header layouts and two text views as
 * final fields. inflate builds the view tree and passes its root to bind, which finds each child
 * by id in a fixed order and throws on the first one that is absent. The drawer appears twice: as
 * the private root and as the public drawerLayout field.
 */
package in.welvavik.easygps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import in.welvavik.easygps.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Typed as DrawerLayout, so getRoot hands callers the drawer without a cast.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final BottomNavigationView bottomBar;

  /**
   * A ConstraintLayout found inside the drawer, separate from the root.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ViewPager container;

  /**
   * The same object as rootView; bind fills it from the root rather than from a lookup.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ImageButton ibtnNavMenu;

  @NonNull
  public final ImageView ivAppLogo;

  @NonNull
  public final LinearLayout linearHead;

  @NonNull
  public final LinearLayout linearTitle;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final TextView tvUserMobile;

  @NonNull
  public final TextView tvUserName;

  private ActivityMainBinding(@NonNull DrawerLayout rootView,
      @NonNull BottomNavigationView bottomBar, @NonNull ConstraintLayout constraintLayout,
      @NonNull ViewPager container, @NonNull DrawerLayout drawerLayout,
      @NonNull ImageButton ibtnNavMenu, @NonNull ImageView ivAppLogo,
      @NonNull LinearLayout linearHead, @NonNull LinearLayout linearTitle,
      @NonNull NavigationView navView, @NonNull TextView tvUserMobile, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.constraintLayout = constraintLayout;
    this.container = container;
    this.drawerLayout = drawerLayout;
    this.ibtnNavMenu = ibtnNavMenu;
    this.ivAppLogo = ivAppLogo;
    this.linearHead = linearHead;
    this.linearTitle = linearTitle;
    this.navView = navView;
    this.tvUserMobile = tvUserMobile;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the root is added only through the explicit addView below. That
    // happens only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so a break leaves the failing id for the message below. A
    // missing bottom_bar, for instance, stops at the first check, and the message names
    // bottom_bar.
    missingId: {
      id = R.id.bottom_bar;
      BottomNavigationView bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.container;
      ViewPager container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // findChildViewById searches the root's children, not the root itself, so the drawer, which
      // is the root, is taken by casting. No id is set here, and this step cannot break out of the
      // block. A root that is not a DrawerLayout throws ClassCastException at this cast.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.ibtn_navMenu;
      ImageButton ibtnNavMenu = ViewBindings.findChildViewById(rootView, id);
      if (ibtnNavMenu == null) {
        break missingId;
      }

      id = R.id.iv_appLogo;
      ImageView ivAppLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivAppLogo == null) {
        break missingId;
      }

      id = R.id.linear_head;
      LinearLayout linearHead = ViewBindings.findChildViewById(rootView, id);
      if (linearHead == null) {
        break missingId;
      }

      id = R.id.linear_title;
      LinearLayout linearTitle = ViewBindings.findChildViewById(rootView, id);
      if (linearTitle == null) {
        break missingId;
      }

      id = R.id.navView;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.tv_userMobile;
      TextView tvUserMobile = ViewBindings.findChildViewById(rootView, id);
      if (tvUserMobile == null) {
        break missingId;
      }

      id = R.id.tv_userName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // Reaching here means all ten lookups passed; drawerLayout and the first argument are the
      // same root object.
      return new ActivityMainBinding((DrawerLayout) rootView, bottomBar, constraintLayout,
          container, drawerLayout, ibtnNavMenu, ivAppLogo, linearHead, linearTitle, navView,
          tvUserMobile, tvUserName);
    }
    // Because the drawer step never sets id, a failure is always reported under one of the ten
    // looked-up ids.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
