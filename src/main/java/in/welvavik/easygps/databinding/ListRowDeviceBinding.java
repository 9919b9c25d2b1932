/*
 * Binds the list_row_device layout, rooted at a ConstraintLayout, to the ibtnMore ImageButton, the
 * row_root LinearLayout and the TextViews tvDeviceComp and tvDeviceModel. Both inflate overloads
 * pass the root to bind. bind finds the four children by id and returns an instance only when all
 * of them exist.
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

public final class ListRowDeviceBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, typed as the ConstraintLayout the root is cast to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton ibtnMore;

  @NonNull
  public final LinearLayout rowRoot;

  @NonNull
  public final TextView tvDeviceComp;

  @NonNull
  public final TextView tvDeviceModel;

  private ListRowDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton ibtnMore, @NonNull LinearLayout rowRoot,
      @NonNull TextView tvDeviceComp, @NonNull TextView tvDeviceModel) {
    this.rootView = rootView;
    this.ibtnMore = ibtnMore;
    this.rowRoot = rowRoot;
    this.tvDeviceComp = tvDeviceComp;
    this.tvDeviceModel = tvDeviceModel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRowDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the check below, so a supplied parent only shapes layout params. A
    // null parent combined with true fails at addView.
    View root = inflater.inflate(R.layout.list_row_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRowDeviceBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id kept for the error message.
    int id;
    // On the first null lookup id still holds that view's id. For example, if tv_deviceComp is
    // missing, the error names tv_deviceComp and tv_deviceModel is never searched.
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

      id = R.id.tv_deviceComp;
      TextView tvDeviceComp = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceComp == null) {
        break missingId;
      }

      id = R.id.tv_deviceModel;
      TextView tvDeviceModel = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceModel == null) {
        break missingId;
      }

      // Reached only when all four children are found. The root must be a ConstraintLayout for
      // this cast.
      return new ListRowDeviceBinding((ConstraintLayout) rootView, ibtnMore, rowRoot,
          tvDeviceComp, tvDeviceModel);
    }
    // Converts the failing id to its "package:id/name" resource name for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
