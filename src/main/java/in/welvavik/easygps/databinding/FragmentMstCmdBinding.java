/*
 * Binds the fragment_mst_cmd layout to typed references for an add button, a search EditText and
 * its LinearLayout row, a SwipeRefreshLayout, a RecyclerView, the tvCmdDevice and tvCmdServer
 * labels and a no-record TextView. The inflate overloads load the layout and defer to bind. bind
 * resolves all nine children by id before calling the private constructor, so an instance exists
 * only when every field is non-null. The root must be a FrameLayout because bind casts it.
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

public final class FragmentMstCmdBinding implements ViewBinding {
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
  public final TextView tvCmdDevice;

  @NonNull
  public final TextView tvCmdServer;

  @NonNull
  public final TextView tvNoRecordFound;

  private FragmentMstCmdBinding(@NonNull FrameLayout rootView, @NonNull Button btnAdd,
      @NonNull ConstraintLayout constraintLayout, @NonNull EditText etSearch,
      @NonNull LinearLayout linearSearch, @NonNull SwipeRefreshLayout pullToRefresh,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvCmdDevice,
      @NonNull TextView tvCmdServer, @NonNull TextView tvNoRecordFound) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.constraintLayout = constraintLayout;
    this.etSearch = etSearch;
    this.linearSearch = linearSearch;
    this.pullToRefresh = pullToRefresh;
    this.recyclerView = recyclerView;
    this.tvCmdDevice = tvCmdDevice;
    this.tvCmdServer = tvCmdServer;
    this.tvNoRecordFound = tvNoRecordFound;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMstCmdBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, giving a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMstCmdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only supplies the root's layout params here. Attaching is done
    // separately, and a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_mst_cmd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMstCmdBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id kept for the error message.
    int id;
    // Each lookup overwrites id before searching, so on a break id names exactly the view that was
    // missing. For example, a layout lacking tv_cmdServer passes the first seven checks and
    // reports tv_cmdServer, leaving tvNoRecordFound unchecked.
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

      id = R.id.tv_cmdDevice;
      TextView tvCmdDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvCmdDevice == null) {
        break missingId;
      }

      id = R.id.tv_cmdServer;
      TextView tvCmdServer = ViewBindings.findChildViewById(rootView, id);
      if (tvCmdServer == null) {
        break missingId;
      }

      id = R.id.tvNoRecordFound;
      TextView tvNoRecordFound = ViewBindings.findChildViewById(rootView, id);
      if (tvNoRecordFound == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout, even when every child
      // was found.
      return new FragmentMstCmdBinding((FrameLayout) rootView, btnAdd, constraintLayout, etSearch,
          linearSearch, pullToRefresh, recyclerView, tvCmdDevice, tvCmdServer, tvNoRecordFound);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the full "package:id/name" form for the message, and the failure
    // surfaces as a NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
