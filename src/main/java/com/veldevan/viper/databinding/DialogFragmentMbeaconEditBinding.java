/*
 * Holds typed references to the views of the beacon edit dialog layout, so callers need no lookups
 * by ID. Either inflate overload builds the view tree from that layout and hands it to bind. bind
 * resolves each required child once, casts the root to ConstraintLayout and stores everything in
 * final fields. The instance holds no other state, and callers get the tree back through getRoot.
 * A layout lacking any looked-up child makes bind throw instead of returning a partial binding.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

public final class DialogFragmentMbeaconEditBinding implements ViewBinding {
  /**
   * Root of the bound tree, exposed only through getRoot; beaconEditRoot refers to the same
   * object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView beaconEditCloseButton;

  @NonNull
  public final ProgressBar beaconEditLoader;

  @NonNull
  public final TextView beaconEditLoadingInfo;

  @NonNull
  public final EditText beaconEditName;

  @NonNull
  public final ConstraintLayout beaconEditNameAndActivityContainer;

  @NonNull
  public final TextView beaconEditNameTitle;

  /**
   * Filled by casting the root rather than by a child lookup, so it is the very object held in
   * rootView and can never trigger the missing-view error.
   */
  @NonNull
  public final ConstraintLayout beaconEditRoot;

  @NonNull
  public final TextView beaconEditTitle;

  @NonNull
  public final Guideline challengeDialogEditEndGuideline;

  @NonNull
  public final Guideline challengeDialogMiddleGuideline;

  @NonNull
  public final TextView openActivityDialogSaveButton;

  /**
   * Private, so instances come only from bind, which calls it only after every lookup returned a
   * non-null view; that is what backs the NonNull marks on the fields.
   */
  private DialogFragmentMbeaconEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView beaconEditCloseButton, @NonNull ProgressBar beaconEditLoader,
      @NonNull TextView beaconEditLoadingInfo, @NonNull EditText beaconEditName,
      @NonNull ConstraintLayout beaconEditNameAndActivityContainer,
      @NonNull TextView beaconEditNameTitle, @NonNull ConstraintLayout beaconEditRoot,
      @NonNull TextView beaconEditTitle, @NonNull Guideline challengeDialogEditEndGuideline,
      @NonNull Guideline challengeDialogMiddleGuideline,
      @NonNull TextView openActivityDialogSaveButton) {
    this.rootView = rootView;
    this.beaconEditCloseButton = beaconEditCloseButton;
    this.beaconEditLoader = beaconEditLoader;
    this.beaconEditLoadingInfo = beaconEditLoadingInfo;
    this.beaconEditName = beaconEditName;
    this.beaconEditNameAndActivityContainer = beaconEditNameAndActivityContainer;
    this.beaconEditNameTitle = beaconEditNameTitle;
    this.beaconEditRoot = beaconEditRoot;
    this.beaconEditTitle = beaconEditTitle;
    this.challengeDialogEditEndGuideline = challengeDialogEditEndGuideline;
    this.challengeDialogMiddleGuideline = challengeDialogMiddleGuideline;
    this.openActivityDialogSaveButton = openActivityDialogSaveButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentMbeaconEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentMbeaconEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false even when a parent is given: the parent then only supplies
    // layout params, and inflate returns the layout root rather than the parent, which is the view
    // bind needs.
    View root = inflater.inflate(R.layout.dialog_fragment_mbeacon_edit, parent, false);
    // A true flag requires a non-null parent; with a null parent the addView call below throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentMbeaconEditBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first one missing is reported by its ID.
    int id;
    // Every successful lookup falls through to the return; any break skips it and lands on the
    // code after the block, with id still naming the view that was not found.
    missingId: {
      id = R.id.beaconEditCloseButton;
      ImageView beaconEditCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (beaconEditCloseButton == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.beaconEditLoader;
      ProgressBar beaconEditLoader = ViewBindings.findChildViewById(rootView, id);
      if (beaconEditLoader == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.beaconEditLoadingInfo;
      TextView beaconEditLoadingInfo = ViewBindings.findChildViewById(rootView, id);
      if (beaconEditLoadingInfo == null) {
        break missingId;
      }

      id = R.id.beaconEditName;
      EditText beaconEditName = ViewBindings.findChildViewById(rootView, id);
      if (beaconEditName == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.beaconEditNameAndActivityContainer;
      ConstraintLayout beaconEditNameAndActivityContainer = ViewBindings.findChildViewById(rootView, id);
      if (beaconEditNameAndActivityContainer == null) {
        break missingId;
      }

      id = R.id.beaconEditNameTitle;
      TextView beaconEditNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (beaconEditNameTitle == null) {
        break missingId;
      }

      // Child lookups do not return the root itself, so the root is bound by cast; a root that is
      // not a ConstraintLayout fails here with ClassCastException after the six lookups above
      // succeeded.
      ConstraintLayout beaconEditRoot = (ConstraintLayout) rootView;

      id = R.id.beaconEditTitle;
      TextView beaconEditTitle = ViewBindings.findChildViewById(rootView, id);
      if (beaconEditTitle == null) {
        break missingId;
      }

      id = R.id.challengeDialogEditEndGuideline;
      Guideline challengeDialogEditEndGuideline = ViewBindings.findChildViewById(rootView, id);
      if (challengeDialogEditEndGuideline == null) {
        break missingId;
      }

      id = R.id.challengeDialogMiddleGuideline;
      Guideline challengeDialogMiddleGuideline = ViewBindings.findChildViewById(rootView, id);
      if (challengeDialogMiddleGuideline == null) {
        break missingId;
      }

      id = R.id.openActivityDialogSaveButton;
      TextView openActivityDialogSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (openActivityDialogSaveButton == null) {
        break missingId;
      }

      // The first argument and beaconEditRoot are the same cast root object, passed twice.
      return new DialogFragmentMbeaconEditBinding((ConstraintLayout) rootView, beaconEditCloseButton,
          beaconEditLoader, beaconEditLoadingInfo, beaconEditName, beaconEditNameAndActivityContainer,
          beaconEditNameTitle, beaconEditRoot, beaconEditTitle, challengeDialogEditEndGuideline,
          challengeDialogMiddleGuideline, openActivityDialogSaveButton);
    }
    // If, say, beaconEditTitle is absent, id still holds R.id.beaconEditTitle, and getResourceName
    // turns it into a package:id/beaconEditTitle style name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
