/*
 * Binds the open activity dialog layout to twenty-seven typed public view fields plus a private
 * root. inflate creates the view tree from that layout, optionally adds it to a parent, and passes
 * it to bind. bind resolves each child by ID in a fixed order, casts the root to ConstraintLayout
 * and feeds all of them to the private constructor. Nothing is cached beyond these final fields,
 * so each call to bind yields a new binding over the tree it is given. If any looked-up view is
 * absent, bind throws and no binding is made.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

public final class DialogFragmentMbeaconsOpenActivityBinding implements ViewBinding {
  /**
   * Root of the bound tree, exposed only through getRoot; openActivityDialogRoot points to the
   * same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three challengeDialog guidelines are required like any other child, so removing one from
   * the layout makes bind throw.
   */
  @NonNull
  public final Guideline challengeDialogEndGuideline;

  @NonNull
  public final Guideline challengeDialogMiddleGuideline;

  @NonNull
  public final Guideline challengeDialogStartGuideline;

  /**
   * constraintLayout and constraintLayout3 are found by their own IDs among the root's
   * descendants, so they are views separate from the root.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final ImageView openActivityDialogCloseButton;

  @NonNull
  public final TextView openActivityDialogFromDateFromLabel;

  /**
   * The from-date and till-date guidelines are stored here only; this class reads nothing from
   * them.
   */
  @NonNull
  public final Guideline openActivityDialogFromDateGuideline;

  @NonNull
  public final TextView openActivityDialogFromDateLabel;

  @NonNull
  public final ImageView openActivityDialogLogo;

  /**
   * Declared as EditText, so the view under this ID must be an EditText or a subclass; the generic
   * lookup in bind would otherwise fail with ClassCastException when its result is assigned.
   */
  @NonNull
  public final EditText openActivityDialogLogoLogoTitle;

  @NonNull
  public final TextView openActivityDialogMBeacon;

  @NonNull
  public final ImageView openActivityDialogMBeaconArrow;

  @NonNull
  public final TextView openActivityDialogMBeaconLabel;

  @NonNull
  public final TextView openActivityDialogRemoveButton;

  @NonNull
  public final TextView openActivityDialogRepeat;

  @NonNull
  public final ImageView openActivityDialogRepeatArrow;

  @NonNull
  public final TextView openActivityDialogRepeatLabel;

  /**
   * Filled by casting the root, not by a lookup, so it never causes the missing-view error.
   */
  @NonNull
  public final ConstraintLayout openActivityDialogRoot;

  @NonNull
  public final TextView openActivityDialogSaveButton;

  @NonNull
  public final TextView openActivityDialogTillDate;

  @NonNull
  public final Guideline openActivityDialogTillDateGuideline;

  @NonNull
  public final TextView openActivityDialogTillDateLabel;

  @NonNull
  public final TextView openActivityDialogTimeFromLabel;

  @NonNull
  public final TextView openActivityDialogTimeTillLabel;

  @NonNull
  public final ConstraintLayout openActivityFromContainer;

  @NonNull
  public final ConstraintLayout openActivityTillContainer;

  /**
   * Private, with arguments in field order; only bind calls it, after every lookup has succeeded,
   * which is what backs the NonNull marks on the fields.
   */
  private DialogFragmentMbeaconsOpenActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline challengeDialogEndGuideline,
      @NonNull Guideline challengeDialogMiddleGuideline,
      @NonNull Guideline challengeDialogStartGuideline, @NonNull ConstraintLayout constraintLayout,
      @NonNull ConstraintLayout constraintLayout3, @NonNull ImageView openActivityDialogCloseButton,
      @NonNull TextView openActivityDialogFromDateFromLabel,
      @NonNull Guideline openActivityDialogFromDateGuideline,
      @NonNull TextView openActivityDialogFromDateLabel,
      @NonNull ImageView openActivityDialogLogo, @NonNull EditText openActivityDialogLogoLogoTitle,
      @NonNull TextView openActivityDialogMBeacon,
      @NonNull ImageView openActivityDialogMBeaconArrow,
      @NonNull TextView openActivityDialogMBeaconLabel,
      @NonNull TextView openActivityDialogRemoveButton, @NonNull TextView openActivityDialogRepeat,
      @NonNull ImageView openActivityDialogRepeatArrow,
      @NonNull TextView openActivityDialogRepeatLabel,
      @NonNull ConstraintLayout openActivityDialogRoot,
      @NonNull TextView openActivityDialogSaveButton,
      @NonNull TextView openActivityDialogTillDate,
      @NonNull Guideline openActivityDialogTillDateGuideline,
      @NonNull TextView openActivityDialogTillDateLabel,
      @NonNull TextView openActivityDialogTimeFromLabel,
      @NonNull TextView openActivityDialogTimeTillLabel,
      @NonNull ConstraintLayout openActivityFromContainer,
      @NonNull ConstraintLayout openActivityTillContainer) {
    this.rootView = rootView;
    this.challengeDialogEndGuideline = challengeDialogEndGuideline;
    this.challengeDialogMiddleGuideline = challengeDialogMiddleGuideline;
    this.challengeDialogStartGuideline = challengeDialogStartGuideline;
    this.constraintLayout = constraintLayout;
    this.constraintLayout3 = constraintLayout3;
    this.openActivityDialogCloseButton = openActivityDialogCloseButton;
    this.openActivityDialogFromDateFromLabel = openActivityDialogFromDateFromLabel;
    this.openActivityDialogFromDateGuideline = openActivityDialogFromDateGuideline;
    this.openActivityDialogFromDateLabel = openActivityDialogFromDateLabel;
    this.openActivityDialogLogo = openActivityDialogLogo;
    this.openActivityDialogLogoLogoTitle = openActivityDialogLogoLogoTitle;
    this.openActivityDialogMBeacon = openActivityDialogMBeacon;
    this.openActivityDialogMBeaconArrow = openActivityDialogMBeaconArrow;
    this.openActivityDialogMBeaconLabel = openActivityDialogMBeaconLabel;
    this.openActivityDialogRemoveButton = openActivityDialogRemoveButton;
    this.openActivityDialogRepeat = openActivityDialogRepeat;
    this.openActivityDialogRepeatArrow = openActivityDialogRepeatArrow;
    this.openActivityDialogRepeatLabel = openActivityDialogRepeatLabel;
    this.openActivityDialogRoot = openActivityDialogRoot;
    this.openActivityDialogSaveButton = openActivityDialogSaveButton;
    this.openActivityDialogTillDate = openActivityDialogTillDate;
    this.openActivityDialogTillDateGuideline = openActivityDialogTillDateGuideline;
    this.openActivityDialogTillDateLabel = openActivityDialogTillDateLabel;
    this.openActivityDialogTimeFromLabel = openActivityDialogTimeFromLabel;
    this.openActivityDialogTimeTillLabel = openActivityDialogTimeTillLabel;
    this.openActivityFromContainer = openActivityFromContainer;
    this.openActivityTillContainer = openActivityTillContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind received, not a copy or a child.
    return rootView;
  }

  @NonNull
  public static DialogFragmentMbeaconsOpenActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates detached: no parent means no container-derived layout params and nothing is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentMbeaconsOpenActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when a parent is given: the parent only supplies layout
    // params, and inflate then returns the layout root rather than the parent, which bind needs.
    View root = inflater.inflate(R.layout.dialog_fragment_mbeacons_open_activity, parent, false);
    // Adding is done by hand afterwards; a true flag with a null parent throws
    // NullPointerException on this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree built from the matching layout, whether inflated by the methods above or
   * elsewhere.
   */
  @NonNull
  public static DialogFragmentMbeaconsOpenActivityBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first one missing is reported by its ID.
    int id;
    // The labeled block gives a single failure exit: reaching the return means all twenty-six
    // lookups succeeded, while any break carries the current id to the error code after the block.
    missingId: {
      // Lookups run in field order, so when several views are missing the one reported is the
      // first in this sequence; a layout lacking both challengeDialogStartGuideline and
      // openActivityDialogLogo reports the guideline.
      id = R.id.challengeDialogEndGuideline;
      Guideline challengeDialogEndGuideline = ViewBindings.findChildViewById(rootView, id);
      if (challengeDialogEndGuideline == null) {
        break missingId;
      }

      id = R.id.challengeDialogMiddleGuideline;
      Guideline challengeDialogMiddleGuideline = ViewBindings.findChildViewById(rootView, id);
      if (challengeDialogMiddleGuideline == null) {
        break missingId;
      }

      id = R.id.challengeDialogStartGuideline;
      Guideline challengeDialogStartGuideline = ViewBindings.findChildViewById(rootView, id);
      if (challengeDialogStartGuideline == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.constraintLayout3;
      ConstraintLayout constraintLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout3 == null) {
        break missingId;
      }

      id = R.id.openActivityDialogCloseButton;
      ImageView openActivityDialogCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (openActivityDialogCloseButton == null) {
        break missingId;
      }

      id = R.id.openActivityDialogFromDateFromLabel;
      TextView openActivityDialogFromDateFromLabel = ViewBindings.findChildViewById(rootView, id);
      if (openActivityDialogFromDateFromLabel == null) {
        break missingId;
      }

      id = R.id.openActivityDialogFromDateGuideline;
      Guideline openActivityDialogFromDateGuideline = ViewBindings.findChildViewById(rootView, id);
      if (openActivityDialogFromDateGuideline == null) {
        break missingId;
      }

      id = R.id.openActivityDialogFromDateLabel;
      TextView openActivityDialogFromDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (openActivityDialogFromDateLabel == null) {
        break missingId;
      }

      id = R.id.openActivityDialogLogo;
      ImageView openActivityDialogLogo = ViewBindings.findChildViewById(rootView, id);
      if (openActivityDialogLogo == null) {
        break missingId;
      }

      id = R.id.openActivityDialogLogoLogoTitle;
      EditText openActivityDialogLogoLogoTitle = ViewBindings.findChildViewById(rootView, id);
      if (openActivityDialogLogoLogoTitle == null) {
        break missingId;
      }

      id = R.id.openActivityDialogMBeacon;
      TextView openActivityDialogMBeacon = ViewBindings.findChildViewById(rootView, id);
      if (openActivityDialogMBeacon == null) {
        break missingId;
      }

      id = R.id.openActivityDialogMBeaconArrow;
      ImageView openActivityDialogMBeaconArrow = ViewBindings.findChildViewById(rootView, id);
      if (openActivityDialogMBeaconArrow == null) {
        break missingId;
      }

      id = R.id.openActivityDialogMBeaconLabel;
      TextView openActivityDialogMBeaconLabel = ViewBindings.findChildViewById(rootView, id);
      if (openActivityDialogMBeaconLabel == null) {
        break missingId;
      }

      id = R.id.openActivityDialogRemoveButton;
      TextView openActivityDialogRemoveButton = ViewBindings.findChildViewById(rootView, id);
      if (openActivityDialogRemoveButton == null) {
        break missingId;
      }

      id = R.id.openActivityDialogRepeat;
      TextView openActivityDialogRepeat = ViewBindings.findChildViewById(rootView, id);
      if (openActivityDialogRepeat == null) {
        break missingId;
      }

      id = R.id.openActivityDialogRepeatArrow;
      ImageView openActivityDialogRepeatArrow = ViewBindings.findChildViewById(rootView, id);
      if (openActivityDialogRepeatArrow == null) {
        break missingId;
      }

      id = R.id.openActivityDialogRepeatLabel;
      TextView openActivityDialogRepeatLabel = ViewBindings.findChildViewById(rootView, id);
      if (openActivityDialogRepeatLabel == null) {
        break missingId;
      }

      // The root is cast only after the eighteen lookups above; if all of them succeed but the
      // root is not a ConstraintLayout, this line throws ClassCastException instead of the
      // missing-view error.
      ConstraintLayout openActivityDialogRoot = (ConstraintLayout) rootView;

      id = R.id.openActivityDialogSaveButton;
      TextView openActivityDialogSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (openActivityDialogSaveButton == null) {
        break missingId;
      }

      id = R.id.openActivityDialogTillDate;
      TextView openActivityDialogTillDate = ViewBindings.findChildViewById(rootView, id);
      if (openActivityDialogTillDate == null) {
        break missingId;
      }

      id = R.id.openActivityDialogTillDateGuideline;
      Guideline openActivityDialogTillDateGuideline = ViewBindings.findChildViewById(rootView, id);
      if (openActivityDialogTillDateGuideline == null) {
        break missingId;
      }

      id = R.id.openActivityDialogTillDateLabel;
      TextView openActivityDialogTillDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (openActivityDialogTillDateLabel == null) {
        break missingId;
      }

      id = R.id.openActivityDialogTimeFromLabel;
      TextView openActivityDialogTimeFromLabel = ViewBindings.findChildViewById(rootView, id);
      if (openActivityDialogTimeFromLabel == null) {
        break missingId;
      }

      id = R.id.openActivityDialogTimeTillLabel;
      TextView openActivityDialogTimeTillLabel = ViewBindings.findChildViewById(rootView, id);
      if (openActivityDialogTimeTillLabel == null) {
        break missingId;
      }

      // The two container layouts are checked last, so they are reached only after every label,
      // arrow and guideline above was found.
      id = R.id.openActivityFromContainer;
      ConstraintLayout openActivityFromContainer = ViewBindings.findChildViewById(rootView, id);
      if (openActivityFromContainer == null) {
        break missingId;
      }

      id = R.id.openActivityTillContainer;
      ConstraintLayout openActivityTillContainer = ViewBindings.findChildViewById(rootView, id);
      if (openActivityTillContainer == null) {
        break missingId;
      }

      // The root goes in twice, once as rootView and once as openActivityDialogRoot, so both
      // fields refer to one object.
      return new DialogFragmentMbeaconsOpenActivityBinding((ConstraintLayout) rootView,
          challengeDialogEndGuideline, challengeDialogMiddleGuideline, challengeDialogStartGuideline,
          constraintLayout, constraintLayout3, openActivityDialogCloseButton,
          openActivityDialogFromDateFromLabel, openActivityDialogFromDateGuideline,
          openActivityDialogFromDateLabel, openActivityDialogLogo, openActivityDialogLogoLogoTitle,
          openActivityDialogMBeacon, openActivityDialogMBeaconArrow, openActivityDialogMBeaconLabel,
          openActivityDialogRemoveButton, openActivityDialogRepeat, openActivityDialogRepeatArrow,
          openActivityDialogRepeatLabel, openActivityDialogRoot, openActivityDialogSaveButton,
          openActivityDialogTillDate, openActivityDialogTillDateGuideline,
          openActivityDialogTillDateLabel, openActivityDialogTimeFromLabel,
          openActivityDialogTimeTillLabel, openActivityFromContainer, openActivityTillContainer);
    }
    // getResourceName maps the numeric id back to a package:type/entry name, so a missing
    // openActivityTillContainer gives a message ending in :id/openActivityTillContainer.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException is thrown on purpose, not by a dereference, so the message can name
    // the missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
