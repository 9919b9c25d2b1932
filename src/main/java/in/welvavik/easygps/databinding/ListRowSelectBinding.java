/*
 * Holds typed references to the views of the list_row_select layout. The inflate methods build the
 * layout and pass its root to bind. bind finds each required child by id and returns a binding, or
 * throws as soon as one child is absent.
 */
package in.welvavik.easygps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.welvavik.easygps.R;

public final class ListRowSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDrawable;

  @NonNull
  public final CheckBox mCheckBox;

  @NonNull
  public final LinearLayout rowRoot;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvName2;

  private ListRowSelectBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDrawable,
      @NonNull CheckBox mCheckBox, @NonNull LinearLayout rowRoot, @NonNull TextView tvName,
      @NonNull TextView tvName2) {
    this.rootView = rootView;
    this.ivDrawable = ivDrawable;
    this.mCheckBox = mCheckBox;
    this.rowRoot = rowRoot;
    this.tvName = tvName;
    this.tvName2 = tvName2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRowSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false and added afterwards with addView, so
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.list_row_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRowSelectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the id that
    // failed, so the error below names the first absent child. The lookup order decides which
    // child is reported.
    missingId: {
      id = R.id.ivDrawable;
      ImageView ivDrawable = ViewBindings.findChildViewById(rootView, id);
      if (ivDrawable == null) {
        break missingId;
      }

      id = R.id.mCheckBox;
      CheckBox mCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (mCheckBox == null) {
        break missingId;
      }

      // rowRoot is not looked up. It is the root view itself cast to LinearLayout, so rootView and
      // rowRoot hold the same object, and a root of another type throws ClassCastException here.
      LinearLayout rowRoot = (LinearLayout) rootView;

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvName2;
      TextView tvName2 = ViewBindings.findChildViewById(rootView, id);
      if (tvName2 == null) {
        break missingId;
      }

      return new ListRowSelectBinding((LinearLayout) rootView, ivDrawable, mCheckBox, rowRoot,
          tvName, tvName2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
