/*
 * Binds the approval screen's layout. Its root ConstraintLayout, two image views, two linear
 * layouts and five text views become final fields, set once by the private constructor. inflate
 * turns the layout resource into a view tree and hands its root to bind, which looks up each child
 * by id and builds the instance only when all nine are found. Because every field is checked
 * before construction, code using an instance can read any view without null checks.
 */
package in.welvavik.easygps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.welvavik.easygps.R;

public final class ActivityApprovalBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, typed as ConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivApproval;

  @NonNull
  public final ImageView ivMarutiLogo;

  @NonNull
  public final LinearLayout linearHead;

  @NonNull
  public final LinearLayout linearTitle;

  @NonNull
  public final TextView tvApproval;

  @NonNull
  public final TextView tvLogout;

  @NonNull
  public final TextView tvUserCd;

  @NonNull
  public final TextView tvUserMobile;

  @NonNull
  public final TextView tvUserName;

  private ActivityApprovalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivApproval, @NonNull ImageView ivMarutiLogo,
      @NonNull LinearLayout linearHead, @NonNull LinearLayout linearTitle,
      @NonNull TextView tvApproval, @NonNull TextView tvLogout, @NonNull TextView tvUserCd,
      @NonNull TextView tvUserMobile, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.ivApproval = ivApproval;
    this.ivMarutiLogo = ivMarutiLogo;
    this.linearHead = linearHead;
    this.linearTitle = linearTitle;
    this.tvApproval = tvApproval;
    this.tvLogout = tvLogout;
    this.tvUserCd = tvUserCd;
    this.tvUserMobile = tvUserMobile;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityApprovalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since addView is then called on it. With false,
   * parent only supplies layout params for the inflated root.
   */
  @NonNull
  public static ActivityApprovalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_approval, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityApprovalBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that, after a break, it still names the view that was not
    // found.
    missingId: {
      id = R.id.iv_approval;
      ImageView ivApproval = ViewBindings.findChildViewById(rootView, id);
      if (ivApproval == null) {
        break missingId;
      }

      id = R.id.iv_marutiLogo;
      ImageView ivMarutiLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivMarutiLogo == null) {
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

      id = R.id.tv_approval;
      TextView tvApproval = ViewBindings.findChildViewById(rootView, id);
      if (tvApproval == null) {
        break missingId;
      }

      id = R.id.tv_logout;
      TextView tvLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvLogout == null) {
        break missingId;
      }

      id = R.id.tv_userCd;
      TextView tvUserCd = ViewBindings.findChildViewById(rootView, id);
      if (tvUserCd == null) {
        break missingId;
      }

      id = R.id.tv_userMobile;
      TextView tvUserMobile = ViewBindings.findChildViewById(rootView, id);
      if (tvUserMobile == null) {
        break missingId;
      }

      // This is the last of nine checks. If tv_userMobile were absent, for example, the break
      // there would leave id at R.id.tv_userMobile, and this lookup would not run.
      id = R.id.tv_userName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      return new ActivityApprovalBinding((ConstraintLayout) rootView, ivApproval, ivMarutiLogo,
          linearHead, linearTitle, tvApproval, tvLogout, tvUserCd, tvUserMobile, tvUserName);
    }
    // getResourceName turns the numeric id back into a readable package:type/entry name for the
    // exception message, such as one ending in id/tv_userName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
