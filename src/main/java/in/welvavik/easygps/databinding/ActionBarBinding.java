/*
 * Holds typed references to the action bar layout's root, two image buttons and title text, so
 * callers look each view up only once. inflate builds the layout and passes its root to bind, and
 * bind can also wrap a view already inflated from that layout. Once an instance exists, none of
 * its views is null, because bind throws on the first required child it cannot find.
 */
package in.welvavik.easygps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.welvavik.easygps.R;

public final class ActionBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton actBtnLeft;

  @NonNull
  public final ImageButton actBtnRight;

  @NonNull
  public final TextView head;

  private ActionBarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton actBtnLeft,
      @NonNull ImageButton actBtnRight, @NonNull TextView head) {
    this.rootView = rootView;
    this.actBtnLeft = actBtnLeft;
    this.actBtnRight = actBtnRight;
    this.head = head;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so the root takes its layout params from the
    // parent without being added to it. Attaching happens below only when asked for, and then
    // parent must not be null.
    View root = inflater.inflate(R.layout.action_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.actBtn_left;
      ImageButton actBtnLeft = ViewBindings.findChildViewById(rootView, id);
      if (actBtnLeft == null) {
        break missingId;
      }

      id = R.id.actBtn_right;
      ImageButton actBtnRight = ViewBindings.findChildViewById(rootView, id);
      if (actBtnRight == null) {
        break missingId;
      }

      id = R.id.head;
      TextView head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActionBarBinding((ConstraintLayout) rootView, actBtnLeft, actBtnRight, head);
    }
    // id still holds the lookup that failed. If the left button is found but the right one is not,
    // the message names actBtn_right, and head is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
