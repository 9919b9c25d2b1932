/*
 * Wraps the about screen's layout, exposing its root ConstraintLayout, a LinearLayout and three
 * text views as final fields that are filled once. Use inflate to build the layout and bind it in
 * one step, or call bind on a view already inflated from that layout. Both paths end in the same
 * bind checks.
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

public final class ActivityAboutDevBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView tvGooglePlay;

  @NonNull
  public final TextView tvWelvavikAbout;

  @NonNull
  public final TextView tvWelvavikAdrs;

  private ActivityAboutDevBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout linearLayout, @NonNull TextView tvGooglePlay,
      @NonNull TextView tvWelvavikAbout, @NonNull TextView tvWelvavikAdrs) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.tvGooglePlay = tvGooglePlay;
    this.tvWelvavikAbout = tvWelvavikAbout;
    this.tvWelvavikAdrs = tvWelvavikAdrs;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutDevBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form passes no parent, so the root gets no layout params from a container
    // and is not attached anywhere; the caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutDevBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_about_dev, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutDevBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump past the constructor to the throw below, with
    // id naming the view that failed. Lookups run in field order, so only the first missing view
    // is reported.
    missingId: {
      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.tv_googlePlay;
      TextView tvGooglePlay = ViewBindings.findChildViewById(rootView, id);
      if (tvGooglePlay == null) {
        break missingId;
      }

      id = R.id.tv_welvavikAbout;
      TextView tvWelvavikAbout = ViewBindings.findChildViewById(rootView, id);
      if (tvWelvavikAbout == null) {
        break missingId;
      }

      id = R.id.tv_welvavikAdrs;
      TextView tvWelvavikAdrs = ViewBindings.findChildViewById(rootView, id);
      if (tvWelvavikAdrs == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the cast requires the root to be a
      // ConstraintLayout.
      return new ActivityAboutDevBinding((ConstraintLayout) rootView, linearLayout, tvGooglePlay,
          tvWelvavikAbout, tvWelvavikAdrs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
