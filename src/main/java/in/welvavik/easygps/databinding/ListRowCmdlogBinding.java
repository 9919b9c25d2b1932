/*
 * Binds the list_row_cmdlog layout, rooted at a ConstraintLayout, to its row_root LinearLayout and
 * the four TextViews tvCmdDevice, tvLogSmsDtTm, tvLogSmsText and tvLogSmsTo. The inflate overloads
 * load the layout and pass the root to bind. bind looks up the five children in order and builds
 * the object only when all are present.
 */
package in.welvavik.easygps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.welvavik.easygps.R;

public final class ListRowCmdlogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout rowRoot;

  @NonNull
  public final TextView tvCmdDevice;

  @NonNull
  public final TextView tvLogSmsDtTm;

  @NonNull
  public final TextView tvLogSmsText;

  @NonNull
  public final TextView tvLogSmsTo;

  private ListRowCmdlogBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout rowRoot,
      @NonNull TextView tvCmdDevice, @NonNull TextView tvLogSmsDtTm,
      @NonNull TextView tvLogSmsText, @NonNull TextView tvLogSmsTo) {
    this.rootView = rootView;
    this.rowRoot = rowRoot;
    this.tvCmdDevice = tvCmdDevice;
    this.tvLogSmsDtTm = tvLogSmsDtTm;
    this.tvLogSmsText = tvLogSmsText;
    this.tvLogSmsTo = tvLogSmsTo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRowCmdlogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's own layout params are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowCmdlogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a parent with attachToParent false lets the root take layout params from that parent
    // without being added to it. Passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.list_row_cmdlog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRowCmdlogBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id kept for the error message.
    int id;
    // The search stops at the first missing child with id left on it. For example, if
    // tv_logSmsText is absent, the message names tv_logSmsText and tv_logSmsTo is not looked up.
    missingId: {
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

      id = R.id.tv_logSmsDtTm;
      TextView tvLogSmsDtTm = ViewBindings.findChildViewById(rootView, id);
      if (tvLogSmsDtTm == null) {
        break missingId;
      }

      id = R.id.tv_logSmsText;
      TextView tvLogSmsText = ViewBindings.findChildViewById(rootView, id);
      if (tvLogSmsText == null) {
        break missingId;
      }

      id = R.id.tv_logSmsTo;
      TextView tvLogSmsTo = ViewBindings.findChildViewById(rootView, id);
      if (tvLogSmsTo == null) {
        break missingId;
      }

      // Only reached when all five children exist. The cast requires the root to be a
      // ConstraintLayout.
      return new ListRowCmdlogBinding((ConstraintLayout) rootView, rowRoot, tvCmdDevice,
          tvLogSmsDtTm, tvLogSmsText, tvLogSmsTo);
    }
    // Resolves the failing id to its "package:id/name" resource name for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
