/*
 * Binds the dialog_add_cmd layout: a title, a divider, three text inputs (etCmdDevice,
 * etCmdServer, etCmdText), a row holding cancel and submit buttons, and a linear container.
 * Inflate builds the layout and calls bind. Bind resolves the nine children in order and throws a
 * NullPointerException naming the first missing id. Otherwise it returns a binding whose getRoot
 * gives the ConstraintLayout root.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import in.welvavik.easygps.R;

public final class DialogAddCmdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final ConstraintLayout btnLayout;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final TextView dialogTitle;

  /**
   * Typed as plain View, so any widget under this id satisfies the lookup; only its presence is
   * checked.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextInputEditText etCmdDevice;

  @NonNull
  public final TextInputEditText etCmdServer;

  @NonNull
  public final TextInputEditText etCmdText;

  @NonNull
  public final LinearLayout linearMain;

  /**
   * Private; instances come only from bind, after all nine views were found non-null.
   */
  private DialogAddCmdBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCancel,
      @NonNull ConstraintLayout btnLayout, @NonNull Button btnSubmit,
      @NonNull TextView dialogTitle, @NonNull View divider, @NonNull TextInputEditText etCmdDevice,
      @NonNull TextInputEditText etCmdServer, @NonNull TextInputEditText etCmdText,
      @NonNull LinearLayout linearMain) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnLayout = btnLayout;
    this.btnSubmit = btnSubmit;
    this.dialogTitle = dialogTitle;
    this.divider = divider;
    this.etCmdDevice = etCmdDevice;
    this.etCmdServer = etCmdServer;
    this.etCmdText = etCmdText;
    this.linearMain = linearMain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddCmdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the root is added by addView after inflation, which throws a
   * NullPointerException if parent is null.
   */
  @NonNull
  public static DialogAddCmdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_add_cmd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddCmdBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break from any of the nine checks jumps to the throw after the block; the return inside is
    // the only normal way out.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      // The lookup order follows field names, not nesting, so btnLayout is checked between the two
      // buttons; each button is found by searching the whole subtree, wherever it sits.
      id = R.id.btnLayout;
      ConstraintLayout btnLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnLayout == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // If et_cmdDevice is missing, the three views after it are never looked up and only
      // et_cmdDevice appears in the message.
      id = R.id.et_cmdDevice;
      TextInputEditText etCmdDevice = ViewBindings.findChildViewById(rootView, id);
      if (etCmdDevice == null) {
        break missingId;
      }

      id = R.id.et_cmdServer;
      TextInputEditText etCmdServer = ViewBindings.findChildViewById(rootView, id);
      if (etCmdServer == null) {
        break missingId;
      }

      id = R.id.et_cmdText;
      TextInputEditText etCmdText = ViewBindings.findChildViewById(rootView, id);
      if (etCmdText == null) {
        break missingId;
      }

      id = R.id.linear_main;
      LinearLayout linearMain = ViewBindings.findChildViewById(rootView, id);
      if (linearMain == null) {
        break missingId;
      }

      // Runs only once all nine views exist; the root cast throws a ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new DialogAddCmdBinding((ConstraintLayout) rootView, btnCancel, btnLayout, btnSubmit,
          dialogTitle, divider, etCmdDevice, etCmdServer, etCmdText, linearMain);
    }
    // Converts the id to its resource name, e.g. in.welvavik.easygps:id/et_cmdText.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, so a layout missing only btn_cancel fails on the
    // first lookup and names btn_cancel.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
