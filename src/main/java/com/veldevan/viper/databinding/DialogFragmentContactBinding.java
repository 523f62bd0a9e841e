/*
 * Binds the views of a contact dialog layout rooted at a ConstraintLayout: a close image, a title,
 * a label and message, two call text views and two Guideline helpers. Both inflate overloads
 * create the tree and delegate to bind, which resolves the eight children one by one in declared
 * order. The binding exists only when every child was found, so callers can use each public field
 * without null checks. Otherwise bind throws with the resource name of the first missing id.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

public final class DialogFragmentContactBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView contactCloseButton;

  @NonNull
  public final TextView contactOtherLabel;

  @NonNull
  public final TextView contactSecondOptionMessage;

  /**
   * The field name follows the view id R.id.contractTitle, which bind uses for the lookup.
   */
  @NonNull
  public final TextView contractTitle;

  /**
   * Shares its id with a field of DialogFragmentDtcDetailedBinding. Each class looks the id up
   * only within its own root, so the two views stay separate.
   */
  @NonNull
  public final Guideline dtcDetailedDialogMiddleGuideline;

  @NonNull
  public final TextView firstOptionCallButton;

  @NonNull
  public final Guideline otherGuideline;

  @NonNull
  public final TextView secondOptionCallButton;

  private DialogFragmentContactBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView contactCloseButton, @NonNull TextView contactOtherLabel,
      @NonNull TextView contactSecondOptionMessage, @NonNull TextView contractTitle,
      @NonNull Guideline dtcDetailedDialogMiddleGuideline,
      @NonNull TextView firstOptionCallButton, @NonNull Guideline otherGuideline,
      @NonNull TextView secondOptionCallButton) {
    this.rootView = rootView;
    this.contactCloseButton = contactCloseButton;
    this.contactOtherLabel = contactOtherLabel;
    this.contactSecondOptionMessage = contactSecondOptionMessage;
    this.contractTitle = contractTitle;
    this.dtcDetailedDialogMiddleGuideline = dtcDetailedDialogMiddleGuideline;
    this.firstOptionCallButton = firstOptionCallButton;
    this.otherGuideline = otherGuideline;
    this.secondOptionCallButton = secondOptionCallButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no container: no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; addView below does it when asked, and would throw on a
    // null parent.
    View root = inflater.inflate(R.layout.dialog_fragment_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentContactBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.contactCloseButton;
      ImageView contactCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (contactCloseButton == null) {
        break missingId;
      }

      id = R.id.contactOtherLabel;
      TextView contactOtherLabel = ViewBindings.findChildViewById(rootView, id);
      if (contactOtherLabel == null) {
        break missingId;
      }

      id = R.id.contactSecondOptionMessage;
      TextView contactSecondOptionMessage = ViewBindings.findChildViewById(rootView, id);
      if (contactSecondOptionMessage == null) {
        break missingId;
      }

      id = R.id.contractTitle;
      TextView contractTitle = ViewBindings.findChildViewById(rootView, id);
      if (contractTitle == null) {
        break missingId;
      }

      id = R.id.dtcDetailedDialogMiddleGuideline;
      Guideline dtcDetailedDialogMiddleGuideline = ViewBindings.findChildViewById(rootView, id);
      if (dtcDetailedDialogMiddleGuideline == null) {
        break missingId;
      }

      id = R.id.firstOptionCallButton;
      TextView firstOptionCallButton = ViewBindings.findChildViewById(rootView, id);
      if (firstOptionCallButton == null) {
        break missingId;
      }

      // If both guidelines are missing, id was already set to the earlier
      // dtcDetailedDialogMiddleGuideline and the block exited before this line, so only that one
      // is reported.
      id = R.id.otherGuideline;
      Guideline otherGuideline = ViewBindings.findChildViewById(rootView, id);
      if (otherGuideline == null) {
        break missingId;
      }

      id = R.id.secondOptionCallButton;
      TextView secondOptionCallButton = ViewBindings.findChildViewById(rootView, id);
      if (secondOptionCallButton == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the cast throws if the root is not a
      // ConstraintLayout.
      return new DialogFragmentContactBinding((ConstraintLayout) rootView, contactCloseButton,
          contactOtherLabel, contactSecondOptionMessage, contractTitle,
          dtcDetailedDialogMiddleGuideline, firstOptionCallButton, otherGuideline,
          secondOptionCallButton);
    }
    // id holds the last value assigned before the break, which is the first missing id, and it is
    // turned into package:id/name form here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
