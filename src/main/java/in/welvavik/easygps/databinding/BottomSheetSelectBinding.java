/*
 * Gives typed access to a bottom sheet's search box, list, clear and heading texts, empty-state
 * text, three buttons and two containers, built from the bottom_sheet_select layout. Unlike the
 * activity bindings, the root is a LinearLayout and doubles as the bottomSheetFilter field. Bind
 * therefore takes that field straight from its argument and looks up only the ten views below it.
 * The first missing one ends bind with a NullPointerException naming its id, so a completed
 * binding has every field set.
 */
package in.welvavik.easygps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.welvavik.easygps.R;

public final class BottomSheetSelectBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because this layout's root is one, so getRoot returns that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView: bind assigns both from the one root view, so the two names reach
   * one LinearLayout.
   */
  @NonNull
  public final LinearLayout bottomSheetFilter;

  @NonNull
  public final Button bsBtnAdd;

  @NonNull
  public final Button bsBtnApply;

  @NonNull
  public final Button bsBtnReset;

  @NonNull
  public final EditText bsEtSearch;

  @NonNull
  public final RecyclerView bsRecyclerView;

  @NonNull
  public final TextView bsTvClear;

  @NonNull
  public final TextView bsTvNoRecordFound;

  @NonNull
  public final TextView bsTvSheetHead;

  @NonNull
  public final ConstraintLayout btnLayout;

  @NonNull
  public final LinearLayout linearSearch;

  private BottomSheetSelectBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomSheetFilter, @NonNull Button bsBtnAdd, @NonNull Button bsBtnApply,
      @NonNull Button bsBtnReset, @NonNull EditText bsEtSearch,
      @NonNull RecyclerView bsRecyclerView, @NonNull TextView bsTvClear,
      @NonNull TextView bsTvNoRecordFound, @NonNull TextView bsTvSheetHead,
      @NonNull ConstraintLayout btnLayout, @NonNull LinearLayout linearSearch) {
    this.rootView = rootView;
    this.bottomSheetFilter = bottomSheetFilter;
    this.bsBtnAdd = bsBtnAdd;
    this.bsBtnApply = bsBtnApply;
    this.bsBtnReset = bsBtnReset;
    this.bsEtSearch = bsEtSearch;
    this.bsRecyclerView = bsRecyclerView;
    this.bsTvClear = bsTvClear;
    this.bsTvNoRecordFound = bsTvNoRecordFound;
    this.bsTvSheetHead = bsTvSheetHead;
    this.btnLayout = btnLayout;
    this.linearSearch = linearSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing the parent with attachToRoot false lets it supply layout params without attaching;
   * attachToParent true needs a non-null parent for addView.
   */
  @NonNull
  public static BottomSheetSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSelectBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each missing child breaks to the throw below; the return inside runs only when all ten are
    // found.
    missingId: {
      // Taken by cast, not by lookup, so it can never trigger the missing-view path; a root that
      // is not a LinearLayout throws a ClassCastException here, before any child is checked.
      final LinearLayout bottomSheetFilter = (LinearLayout) rootView;

      // findChildViewById searches only beneath the root, which is why the root's own view is
      // assigned above rather than searched for.
      id = R.id.bsBtn_add;
      Button bsBtnAdd = ViewBindings.findChildViewById(rootView, id);
      if (bsBtnAdd == null) {
        break missingId;
      }

      id = R.id.bsBtn_apply;
      Button bsBtnApply = ViewBindings.findChildViewById(rootView, id);
      if (bsBtnApply == null) {
        break missingId;
      }

      id = R.id.bsBtn_reset;
      Button bsBtnReset = ViewBindings.findChildViewById(rootView, id);
      if (bsBtnReset == null) {
        break missingId;
      }

      id = R.id.bsEt_search;
      EditText bsEtSearch = ViewBindings.findChildViewById(rootView, id);
      if (bsEtSearch == null) {
        break missingId;
      }

      id = R.id.bsRecyclerView;
      RecyclerView bsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (bsRecyclerView == null) {
        break missingId;
      }

      id = R.id.bsTv_clear;
      TextView bsTvClear = ViewBindings.findChildViewById(rootView, id);
      if (bsTvClear == null) {
        break missingId;
      }

      id = R.id.bsTvNoRecordFound;
      TextView bsTvNoRecordFound = ViewBindings.findChildViewById(rootView, id);
      if (bsTvNoRecordFound == null) {
        break missingId;
      }

      id = R.id.bsTv_sheetHead;
      TextView bsTvSheetHead = ViewBindings.findChildViewById(rootView, id);
      if (bsTvSheetHead == null) {
        break missingId;
      }

      id = R.id.btnLayout;
      // A nested ConstraintLayout below the LinearLayout root; it is located like any other child
      // and must exist for bind to succeed.
      ConstraintLayout btnLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnLayout == null) {
        break missingId;
      }

      id = R.id.linear_search;
      LinearLayout linearSearch = ViewBindings.findChildViewById(rootView, id);
      if (linearSearch == null) {
        break missingId;
      }

      // rootView is cast again for the private root field; both casts yield the same LinearLayout
      // already checked above.
      return new BottomSheetSelectBinding((LinearLayout) rootView, bottomSheetFilter, bsBtnAdd,
          bsBtnApply, bsBtnReset, bsEtSearch, bsRecyclerView, bsTvClear, bsTvNoRecordFound,
          bsTvSheetHead, btnLayout, linearSearch);
    }
    // Gives the missing id's full name, e.g. in.welvavik.easygps:id/bsBtn_add.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers of inflate and bind get it without a throws clause; no partial binding
    // escapes.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
