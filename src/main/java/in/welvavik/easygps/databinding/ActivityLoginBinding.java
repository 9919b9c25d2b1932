/*
 * Collects the login screen's views into final fields behind a ConstraintLayout root: five
 * buttons, eight text entry fields, an image, four linear layouts, a nested scroll view, a tab
 * layout and three text views. inflate creates the layout from its resource and passes the root to
 * bind, and bind can also be called on a view inflated elsewhere from the same layout. bind looks
 * up all twenty-three children in a fixed order and constructs the object only if none is missing,
 * so every public field is non-null once an instance exists.
 */
package in.welvavik.easygps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;

import in.welvavik.easygps.R;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * The inflated root; every other field is a view found beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnBack2;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final Button btnSendOtp;

  @NonNull
  public final Button btnVerify;

  @NonNull
  public final TextInputEditText etBusiName;

  /**
   * Typed as plain EditText rather than TextInputEditText, as etUserMobile also is, while the
   * other six entry fields use TextInputEditText.
   */
  @NonNull
  public final EditText etOtp;

  @NonNull
  public final TextInputEditText etUserCity;

  @NonNull
  public final TextInputEditText etUserCountry;

  @NonNull
  public final EditText etUserMobile;

  @NonNull
  public final TextInputEditText etUserName;

  @NonNull
  public final TextInputEditText etUserPincode;

  @NonNull
  public final TextInputEditText etUserState;

  @NonNull
  public final ImageView ivMarutiLogo;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout linearMain;

  @NonNull
  public final LinearLayout linearOtp;

  @NonNull
  public final LinearLayout linearUserDetail;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TabLayout tabLayoutUserType;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView tvMobileNo;

  @NonNull
  public final TextView tvTandc;

  /**
   * Private, so instances come only from bind after every view has been checked. The argument
   * order must stay in step with the call at the end of bind. Adjacent parameters of the same
   * type, such as btnBack and btnBack2 or the TextInputEditText run, would swap silently if only
   * one side were reordered.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnBack,
      @NonNull Button btnBack2, @NonNull Button btnLogin, @NonNull Button btnSendOtp,
      @NonNull Button btnVerify, @NonNull TextInputEditText etBusiName, @NonNull EditText etOtp,
      @NonNull TextInputEditText etUserCity, @NonNull TextInputEditText etUserCountry,
      @NonNull EditText etUserMobile, @NonNull TextInputEditText etUserName,
      @NonNull TextInputEditText etUserPincode, @NonNull TextInputEditText etUserState,
      @NonNull ImageView ivMarutiLogo, @NonNull LinearLayout linearLayout,
      @NonNull LinearLayout linearMain, @NonNull LinearLayout linearOtp,
      @NonNull LinearLayout linearUserDetail, @NonNull NestedScrollView scrollView,
      @NonNull TabLayout tabLayoutUserType, @NonNull TextView textTitle,
      @NonNull TextView tvMobileNo, @NonNull TextView tvTandc) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnBack2 = btnBack2;
    this.btnLogin = btnLogin;
    this.btnSendOtp = btnSendOtp;
    this.btnVerify = btnVerify;
    this.etBusiName = etBusiName;
    this.etOtp = etOtp;
    this.etUserCity = etUserCity;
    this.etUserCountry = etUserCountry;
    this.etUserMobile = etUserMobile;
    this.etUserName = etUserName;
    this.etUserPincode = etUserPincode;
    this.etUserState = etUserState;
    this.ivMarutiLogo = ivMarutiLogo;
    this.linearLayout = linearLayout;
    this.linearMain = linearMain;
    this.linearOtp = linearOtp;
    this.linearUserDetail = linearUserDetail;
    this.scrollView = scrollView;
    this.tabLayoutUserType = tabLayoutUserType;
    this.textTitle = textTitle;
    this.tvMobileNo = tvMobileNo;
    this.tvTandc = tvTandc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The one-argument form passes no parent, so the root gets no layout params from a container and
   * is left unattached for the caller to place.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false even when attaching, so the root is added only by the
    // explicit addView below. If a parent is given, it still supplies the layout params.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // Requires a non-null parent. With the one-argument inflate this branch never runs, because
    // attachToParent is false there.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first. A null result breaks out of the block with that id still
    // set, so the exception below names the first view, in this order, that the layout lacks.
    missingId: {
      id = R.id.btn_back;
      // findChildViewById is generic, so the type of the variable being assigned sets the expected
      // class. A view with this id but of another class makes the assignment throw
      // ClassCastException instead of producing the missing-view error.
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_back2;
      Button btnBack2 = ViewBindings.findChildViewById(rootView, id);
      if (btnBack2 == null) {
        break missingId;
      }

      id = R.id.btn_login;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_sendOtp;
      Button btnSendOtp = ViewBindings.findChildViewById(rootView, id);
      if (btnSendOtp == null) {
        break missingId;
      }

      id = R.id.btn_verify;
      Button btnVerify = ViewBindings.findChildViewById(rootView, id);
      if (btnVerify == null) {
        break missingId;
      }

      id = R.id.et_busiName;
      TextInputEditText etBusiName = ViewBindings.findChildViewById(rootView, id);
      if (etBusiName == null) {
        break missingId;
      }

      // Looked up as EditText, so a TextInputEditText or any other EditText subclass in the layout
      // also satisfies it.
      id = R.id.et_otp;
      EditText etOtp = ViewBindings.findChildViewById(rootView, id);
      if (etOtp == null) {
        break missingId;
      }

      id = R.id.et_userCity;
      TextInputEditText etUserCity = ViewBindings.findChildViewById(rootView, id);
      if (etUserCity == null) {
        break missingId;
      }

      id = R.id.et_userCountry;
      TextInputEditText etUserCountry = ViewBindings.findChildViewById(rootView, id);
      if (etUserCountry == null) {
        break missingId;
      }

      id = R.id.et_userMobile;
      EditText etUserMobile = ViewBindings.findChildViewById(rootView, id);
      if (etUserMobile == null) {
        break missingId;
      }

      id = R.id.et_userName;
      TextInputEditText etUserName = ViewBindings.findChildViewById(rootView, id);
      if (etUserName == null) {
        break missingId;
      }

      id = R.id.et_userPincode;
      TextInputEditText etUserPincode = ViewBindings.findChildViewById(rootView, id);
      if (etUserPincode == null) {
        break missingId;
      }

      id = R.id.et_userState;
      TextInputEditText etUserState = ViewBindings.findChildViewById(rootView, id);
      if (etUserState == null) {
        break missingId;
      }

      id = R.id.iv_marutiLogo;
      ImageView ivMarutiLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivMarutiLogo == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.linear_main;
      LinearLayout linearMain = ViewBindings.findChildViewById(rootView, id);
      if (linearMain == null) {
        break missingId;
      }

      id = R.id.linear_otp;
      LinearLayout linearOtp = ViewBindings.findChildViewById(rootView, id);
      if (linearOtp == null) {
        break missingId;
      }

      id = R.id.linear_userDetail;
      LinearLayout linearUserDetail = ViewBindings.findChildViewById(rootView, id);
      if (linearUserDetail == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tabLayout_userType;
      TabLayout tabLayoutUserType = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutUserType == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.tv_mobileNo;
      TextView tvMobileNo = ViewBindings.findChildViewById(rootView, id);
      if (tvMobileNo == null) {
        break missingId;
      }

      // If every earlier lookup passes but tv_tandc is absent, id is R.id.tv_tandc when the block
      // is left, and the message names it; nothing is returned.
      id = R.id.tv_tandc;
      TextView tvTandc = ViewBindings.findChildViewById(rootView, id);
      if (tvTandc == null) {
        break missingId;
      }

      // Reached only after all twenty-three checks pass; the root cast then requires a
      // ConstraintLayout.
      return new ActivityLoginBinding((ConstraintLayout) rootView, btnBack, btnBack2, btnLogin,
          btnSendOtp, btnVerify, etBusiName, etOtp, etUserCity, etUserCountry, etUserMobile,
          etUserName, etUserPincode, etUserState, ivMarutiLogo, linearLayout, linearMain,
          linearOtp, linearUserDetail, scrollView, tabLayoutUserType, textTitle, tvMobileNo,
          tvTandc);
    }
    // Runs only after a break, turning the stored id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
