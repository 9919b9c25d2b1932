/*
 * Exposes the settings screen's views (two switches, a radio group with three buttons and two
 * linear containers) as typed fields built from the activity_setting layout. The inflate overloads
 * inflate the layout and pass its root to bind. Bind looks up the eight children in order and
 * stops at the first absent id with a NullPointerException naming it. Otherwise it builds the
 * binding with the root cast to ConstraintLayout.
 */
package in.welvavik.easygps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.welvavik.easygps.R;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout linearMain;

  @NonNull
  public final LinearLayout linearSetGen;

  /**
   * The group and its three buttons are bound as separate fields; bind checks only that each
   * exists below the root, not that the buttons are children of this group.
   */
  @NonNull
  public final RadioGroup rGrpFromSim;

  @NonNull
  public final RadioButton radioBoth;

  @NonNull
  public final RadioButton radioSim1;

  @NonNull
  public final RadioButton radioSim2;

  @NonNull
  public final SwitchCompat switchDefRecords;

  @NonNull
  public final SwitchCompat switchSendTimer;

  /**
   * Private; bind calls it only after all eight lookups returned non-null views.
   */
  private ActivitySettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout linearMain, @NonNull LinearLayout linearSetGen,
      @NonNull RadioGroup rGrpFromSim, @NonNull RadioButton radioBoth, @NonNull RadioButton radioSim1,
      @NonNull RadioButton radioSim2, @NonNull SwitchCompat switchDefRecords,
      @NonNull SwitchCompat switchSendTimer) {
    this.rootView = rootView;
    this.linearMain = linearMain;
    this.linearSetGen = linearSetGen;
    this.rGrpFromSim = rGrpFromSim;
    this.radioBoth = radioBoth;
    this.radioSim1 = radioSim1;
    this.radioSim2 = radioSim2;
    this.switchDefRecords = switchDefRecords;
    this.switchSendTimer = switchSendTimer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is done by addView after inflation, never by the inflater; an attachToParent of true
   * with a null parent throws at addView.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break from any check skips the return and lands on the throw. For example, a layout
    // lacking radio_both stops there after three views are found and reports radio_both, leaving
    // the remaining four unchecked.
    missingId: {
      id = R.id.linear_main;
      LinearLayout linearMain = ViewBindings.findChildViewById(rootView, id);
      if (linearMain == null) {
        break missingId;
      }

      id = R.id.linear_setGen;
      LinearLayout linearSetGen = ViewBindings.findChildViewById(rootView, id);
      if (linearSetGen == null) {
        break missingId;
      }

      id = R.id.rGrp_fromSim;
      RadioGroup rGrpFromSim = ViewBindings.findChildViewById(rootView, id);
      if (rGrpFromSim == null) {
        break missingId;
      }

      id = R.id.radio_both;
      RadioButton radioBoth = ViewBindings.findChildViewById(rootView, id);
      if (radioBoth == null) {
        break missingId;
      }

      id = R.id.radio_sim1;
      RadioButton radioSim1 = ViewBindings.findChildViewById(rootView, id);
      if (radioSim1 == null) {
        break missingId;
      }

      id = R.id.radio_sim2;
      RadioButton radioSim2 = ViewBindings.findChildViewById(rootView, id);
      if (radioSim2 == null) {
        break missingId;
      }

      id = R.id.switch_defRecords;
      // Declared as SwitchCompat, so a plain Switch under this id would fail the assignment with a
      // ClassCastException rather than be reported as missing.
      SwitchCompat switchDefRecords = ViewBindings.findChildViewById(rootView, id);
      if (switchDefRecords == null) {
        break missingId;
      }

      id = R.id.switch_sendTimer;
      SwitchCompat switchSendTimer = ViewBindings.findChildViewById(rootView, id);
      if (switchSendTimer == null) {
        break missingId;
      }

      // Reached only with all eight views present; the root cast throws a ClassCastException if
      // the layout's root is not a ConstraintLayout.
      return new ActivitySettingBinding((ConstraintLayout) rootView, linearMain, linearSetGen,
          rGrpFromSim, radioBoth, radioSim1, radioSim2, switchDefRecords, switchSendTimer);
    }
    // Names the first missing id, e.g. in.welvavik.easygps:id/radio_sim1.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a binding with null fields, so every public field can be used
    // without a null check.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
