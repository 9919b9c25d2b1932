/*
 * Wraps the profile screen's layout so callers reach its eighteen named views (a submit button,
 * twelve text inputs, two linear containers, a refresh container, a tab row and an empty-state
 * text) as typed fields instead of repeated id lookups. Either inflate overload builds the view
 * tree from the activity_my_profile layout and hands its root to bind. Bind finds each required
 * child by id in a fixed order and passes them all to the private constructor. Bind stops at the
 * first id it cannot find and throws a NullPointerException naming it, so a binding only exists
 * with every field non-null. The root must be a ConstraintLayout, since bind casts it.
 */
package in.welvavik.easygps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;

import in.welvavik.easygps.R;

/**
 * Holds the root and each named child of one inflated layout; every field is final and set once,
 * so it keeps pointing at the same view object for the life of the binding.
 */
public final class ActivityMyProfileBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, which returns it with its ConstraintLayout type rather
   * than as a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final TextInputEditText etBusiGstNo;

  @NonNull
  public final TextInputEditText etBusiName;

  @NonNull
  public final TextInputEditText etUserAdrs;

  @NonNull
  public final TextInputEditText etUserCity;

  @NonNull
  public final TextInputEditText etUserCountry;

  @NonNull
  public final TextInputEditText etUserEmail;

  @NonNull
  public final TextInputEditText etUserP1Mobile;

  @NonNull
  public final TextInputEditText etUserP1Name;

  @NonNull
  public final TextInputEditText etUserPincode;

  @NonNull
  public final TextInputEditText etUserSrvcArea;

  @NonNull
  public final TextInputEditText etUserSrvcComp;

  @NonNull
  public final TextInputEditText etUserState;

  @NonNull
  public final LinearLayout linearFoot;

  @NonNull
  public final LinearLayout linearMain;

  @NonNull
  public final SwipeRefreshLayout pullToRefresh;

  @NonNull
  public final TabLayout tabLayoutBusiType;

  @NonNull
  public final TextView tvNoRecordFound;

  /**
   * Private, so bind is the only caller, and bind has already checked every argument for null
   * before getting here.
   */
  private ActivityMyProfileBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSubmit,
      @NonNull TextInputEditText etBusiGstNo, @NonNull TextInputEditText etBusiName,
      @NonNull TextInputEditText etUserAdrs, @NonNull TextInputEditText etUserCity,
      @NonNull TextInputEditText etUserCountry, @NonNull TextInputEditText etUserEmail,
      @NonNull TextInputEditText etUserP1Mobile, @NonNull TextInputEditText etUserP1Name,
      @NonNull TextInputEditText etUserPincode, @NonNull TextInputEditText etUserSrvcArea,
      @NonNull TextInputEditText etUserSrvcComp, @NonNull TextInputEditText etUserState,
      @NonNull LinearLayout linearFoot, @NonNull LinearLayout linearMain,
      @NonNull SwipeRefreshLayout pullToRefresh, @NonNull TabLayout tabLayoutBusiType,
      @NonNull TextView tvNoRecordFound) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.etBusiGstNo = etBusiGstNo;
    this.etBusiName = etBusiName;
    this.etUserAdrs = etUserAdrs;
    this.etUserCity = etUserCity;
    this.etUserCountry = etUserCountry;
    this.etUserEmail = etUserEmail;
    this.etUserP1Mobile = etUserP1Mobile;
    this.etUserP1Name = etUserP1Name;
    this.etUserPincode = etUserPincode;
    this.etUserSrvcArea = etUserSrvcArea;
    this.etUserSrvcComp = etUserSrvcComp;
    this.etUserState = etUserState;
    this.linearFoot = linearFoot;
    this.linearMain = linearMain;
    this.pullToRefresh = pullToRefresh;
    this.tabLayoutBusiType = tabLayoutBusiType;
    this.tvNoRecordFound = tvNoRecordFound;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes have no container to resolve against
   * and nothing is attached.
   */
  @NonNull
  public static ActivityMyProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater with attachToRoot false so it only supplies layout
   * params; the root is then added by hand when asked. An attachToParent of true needs a non-null
   * parent, or addView throws a NullPointerException.
   */
  @NonNull
  public static ActivityMyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_my_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view tree whose root is a ConstraintLayout with all eighteen ids below it;
   * findChildViewById searches only the root's descendants, so an id carried by the root itself
   * does not count.
   */
  @NonNull
  public static ActivityMyProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Labeled block: each failed lookup breaks out to the throw below it, while a full set leaves
    // through the return inside, so code after the block runs only when a view is missing.
    missingId: {
      id = R.id.btn_submit;
      // The lookup's generic return is assigned to a Button, so a view found under this id but of
      // another class fails with a ClassCastException here rather than as a null.
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      // Lookups run in alphabetical order of field name; if both et_userCity and et_userEmail are
      // absent, the message names et_userCity and the later one is never checked.
      id = R.id.et_busiGstNo;
      TextInputEditText etBusiGstNo = ViewBindings.findChildViewById(rootView, id);
      if (etBusiGstNo == null) {
        break missingId;
      }

      id = R.id.et_busiName;
      TextInputEditText etBusiName = ViewBindings.findChildViewById(rootView, id);
      if (etBusiName == null) {
        break missingId;
      }

      id = R.id.et_userAdrs;
      TextInputEditText etUserAdrs = ViewBindings.findChildViewById(rootView, id);
      if (etUserAdrs == null) {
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

      id = R.id.et_userEmail;
      TextInputEditText etUserEmail = ViewBindings.findChildViewById(rootView, id);
      if (etUserEmail == null) {
        break missingId;
      }

      id = R.id.et_userP1Mobile;
      TextInputEditText etUserP1Mobile = ViewBindings.findChildViewById(rootView, id);
      if (etUserP1Mobile == null) {
        break missingId;
      }

      id = R.id.et_userP1Name;
      TextInputEditText etUserP1Name = ViewBindings.findChildViewById(rootView, id);
      if (etUserP1Name == null) {
        break missingId;
      }

      id = R.id.et_userPincode;
      TextInputEditText etUserPincode = ViewBindings.findChildViewById(rootView, id);
      if (etUserPincode == null) {
        break missingId;
      }

      id = R.id.et_userSrvcArea;
      TextInputEditText etUserSrvcArea = ViewBindings.findChildViewById(rootView, id);
      if (etUserSrvcArea == null) {
        break missingId;
      }

      id = R.id.et_userSrvcComp;
      TextInputEditText etUserSrvcComp = ViewBindings.findChildViewById(rootView, id);
      if (etUserSrvcComp == null) {
        break missingId;
      }

      id = R.id.et_userState;
      TextInputEditText etUserState = ViewBindings.findChildViewById(rootView, id);
      if (etUserState == null) {
        break missingId;
      }

      id = R.id.linear_foot;
      LinearLayout linearFoot = ViewBindings.findChildViewById(rootView, id);
      if (linearFoot == null) {
        break missingId;
      }

      id = R.id.linear_main;
      LinearLayout linearMain = ViewBindings.findChildViewById(rootView, id);
      if (linearMain == null) {
        break missingId;
      }

      // This SwipeRefreshLayout must sit below the root rather than be the root, because the root
      // is cast to ConstraintLayout.
      id = R.id.pullToRefresh;
      SwipeRefreshLayout pullToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (pullToRefresh == null) {
        break missingId;
      }

      id = R.id.tabLayout_busiType;
      TabLayout tabLayoutBusiType = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutBusiType == null) {
        break missingId;
      }

      id = R.id.tvNoRecordFound;
      TextView tvNoRecordFound = ViewBindings.findChildViewById(rootView, id);
      if (tvNoRecordFound == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeed; the cast throws a ClassCastException if
      // the root is not a ConstraintLayout, which no null check covers.
      return new ActivityMyProfileBinding((ConstraintLayout) rootView, btnSubmit, etBusiGstNo,
          etBusiName, etUserAdrs, etUserCity, etUserCountry, etUserEmail, etUserP1Mobile,
          etUserP1Name, etUserPincode, etUserSrvcArea, etUserSrvcComp, etUserState, linearFoot,
          linearMain, pullToRefresh, tabLayoutBusiType, tvNoRecordFound);
    }
    // Turns the numeric id into its full resource name for the message, e.g.
    // in.welvavik.easygps:id/btn_submit.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so it passes out of inflate and bind without being declared, and
    // no partly filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
