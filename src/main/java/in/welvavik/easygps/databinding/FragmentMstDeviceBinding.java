/*
 * Binds the fragment_mst_device layout to typed references for an add button, a search EditText
 * and its LinearLayout row, a SwipeRefreshLayout, a RecyclerView and a no-record TextView. Both
 * inflate overloads end in bind, which finds the seven children by id. The object is built only
 * when all seven are present, so every public field of a returned instance is non-null.
 */
package in.welvavik.easygps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.welvavik.easygps.R;

public final class FragmentMstDeviceBinding implements ViewBinding {
  /**
   * Root view held privately and exposed through getRoot with its concrete FrameLayout type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnAdd;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final LinearLayout linearSearch;

  @NonNull
  public final SwipeRefreshLayout pullToRefresh;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvNoRecordFound;

  private FragmentMstDeviceBinding(@NonNull FrameLayout rootView, @NonNull Button btnAdd,
      @NonNull ConstraintLayout constraintLayout, @NonNull EditText etSearch,
      @NonNull LinearLayout linearSearch, @NonNull SwipeRefreshLayout pullToRefresh,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvNoRecordFound) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.constraintLayout = constraintLayout;
    this.etSearch = etSearch;
    this.linearSearch = linearSearch;
    this.pullToRefresh = pullToRefresh;
    this.recyclerView = recyclerView;
    this.tvNoRecordFound = tvNoRecordFound;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMstDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMstDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching. Attachment happens below only when asked
    // for, and then parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_mst_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMstDeviceBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id kept for the error message.
    int id;
    // The first null lookup ends the block with id still set to that view's id. For example, a
    // layout missing pullToRefresh reports pullToRefresh, and recyclerView and tvNoRecordFound are
    // never searched.
    missingId: {
      id = R.id.btn_add;
      Button btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.linear_search;
      LinearLayout linearSearch = ViewBindings.findChildViewById(rootView, id);
      if (linearSearch == null) {
        break missingId;
      }

      id = R.id.pullToRefresh;
      SwipeRefreshLayout pullToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (pullToRefresh == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvNoRecordFound;
      TextView tvNoRecordFound = ViewBindings.findChildViewById(rootView, id);
      if (tvNoRecordFound == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. The cast requires the root itself to be a
      // FrameLayout.
      return new FragmentMstDeviceBinding((FrameLayout) rootView, btnAdd, constraintLayout, etSearch,
          linearSearch, pullToRefresh, recyclerView, tvNoRecordFound);
    }
    // Turns the numeric id into its "package:id/name" resource name, so the thrown message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
