/*
 * Binds the list_row_command layout, rooted at a ConstraintLayout, to the ibtnMore ImageButton,
 * the row_root LinearLayout and the TextViews tvCmdDevice, tvCmdIsDef and tvCmdText. inflate loads
 * the layout and defers to bind. bind resolves the five children by id and constructs the object
 * only when each was found, so no public field is null.
 */
package in.welvavik.easygps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.welvavik.easygps.R;

public final class ListRowCommandBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton ibtnMore;

  @NonNull
  public final LinearLayout rowRoot;

  @NonNull
  public final TextView tvCmdDevice;

  @NonNull
  public final TextView tvCmdIsDef;

  @NonNull
  public final TextView tvCmdText;

  private ListRowCommandBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton ibtnMore, @NonNull LinearLayout rowRoot, @NonNull TextView tvCmdDevice,
      @NonNull TextView tvCmdIsDef, @NonNull TextView tvCmdText) {
    this.rootView = rootView;
    this.ibtnMore = ibtnMore;
    this.rowRoot = rowRoot;
    this.tvCmdDevice = tvCmdDevice;
    this.tvCmdIsDef = tvCmdIsDef;
    this.tvCmdText = tvCmdText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRowCommandBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowCommandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. Only the explicit addView below does, and only when
    // attachToParent is true and parent is non-null.
    View root = inflater.inflate(R.layout.list_row_command, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRowCommandBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id kept for the error message.
    int id;
    // Children are checked in field order, starting with ibtn_more. For example, a row layout
    // without tv_cmdIsDef reports tv_cmdIsDef after the first three matches, and tv_cmdText stays
    // unchecked.
    missingId: {
      id = R.id.ibtn_more;
      ImageButton ibtnMore = ViewBindings.findChildViewById(rootView, id);
      if (ibtnMore == null) {
        break missingId;
      }

      id = R.id.row_root;
      LinearLayout rowRoot = ViewBindings.findChildViewById(rootView, id);
      if (rowRoot == null) {
        break missingId;
      }

      id = R.id.tv_cmdDevice;
      TextView tvCmdDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvCmdDevice == null) {
        break missingId;
      }

      id = R.id.tv_cmdIsDef;
      TextView tvCmdIsDef = ViewBindings.findChildViewById(rootView, id);
      if (tvCmdIsDef == null) {
        break missingId;
      }

      id = R.id.tv_cmdText;
      TextView tvCmdText = ViewBindings.findChildViewById(rootView, id);
      if (tvCmdText == null) {
        break missingId;
      }

      // All five lookups have succeeded by this point. A root of any other type than
      // ConstraintLayout throws ClassCastException here.
      return new ListRowCommandBinding((ConstraintLayout) rootView, ibtnMore, rowRoot, tvCmdDevice,
          tvCmdIsDef, tvCmdText);
    }
    // Names the missing view by its full resource name, "package:id/name", in the thrown
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
