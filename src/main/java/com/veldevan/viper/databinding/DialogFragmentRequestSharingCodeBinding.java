/*
 * Binds the dialog_fragment_request_sharing_code layout, whose ConstraintLayout root holds five
 * TextViews. The root comes either from inflate, which inflates the layout and forwards it, or
 * straight from a caller of bind. bind finds each child in declaration order and builds the
 * binding only when all five exist. The first absent view ends the search and raises a
 * NullPointerException carrying that view's resource name. The fields are final and public, so
 * after construction the binding is a fixed set of references into one view tree.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

public final class DialogFragmentRequestSharingCodeBinding implements ViewBinding {
  /**
   * Root ConstraintLayout, private and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dialogSharingCodeCopyButton;

  @NonNull
  public final TextView dialogSharingCodeSendViaEmailButton;

  @NonNull
  public final TextView dialogSharingCodeSendViaSmsButton;

  @NonNull
  public final TextView dialogSharingCodeTitle;

  @NonNull
  public final TextView dialogSharingEnterCode;

  /**
   * Called only from bind, once every lookup has returned a non-null view.
   */
  private DialogFragmentRequestSharingCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dialogSharingCodeCopyButton,
      @NonNull TextView dialogSharingCodeSendViaEmailButton,
      @NonNull TextView dialogSharingCodeSendViaSmsButton,
      @NonNull TextView dialogSharingCodeTitle, @NonNull TextView dialogSharingEnterCode) {
    this.rootView = rootView;
    this.dialogSharingCodeCopyButton = dialogSharingCodeCopyButton;
    this.dialogSharingCodeSendViaEmailButton = dialogSharingCodeSendViaEmailButton;
    this.dialogSharingCodeSendViaSmsButton = dialogSharingCodeSendViaSmsButton;
    this.dialogSharingCodeTitle = dialogSharingCodeTitle;
    this.dialogSharingEnterCode = dialogSharingEnterCode;
  }

  /**
   * Covariant return, so callers get the ConstraintLayout type without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentRequestSharingCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the result stands alone until the caller
    // places its root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentRequestSharingCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false on purpose, so inflate returns the layout root that bind needs;
    // returning parent instead would make bind search the wrong view. Attaching, when asked,
    // happens on the next lines.
    View root = inflater.inflate(R.layout.dialog_fragment_request_sharing_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentRequestSharingCodeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Labelled block: a break jumps past the return to the throw, carrying the id of whichever
    // lookup came back null.
    missingId: {
      id = R.id.dialogSharingCodeCopyButton;
      TextView dialogSharingCodeCopyButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogSharingCodeCopyButton == null) {
        break missingId;
      }

      id = R.id.dialogSharingCodeSendViaEmailButton;
      TextView dialogSharingCodeSendViaEmailButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogSharingCodeSendViaEmailButton == null) {
        break missingId;
      }

      id = R.id.dialogSharingCodeSendViaSmsButton;
      TextView dialogSharingCodeSendViaSmsButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogSharingCodeSendViaSmsButton == null) {
        break missingId;
      }

      id = R.id.dialogSharingCodeTitle;
      TextView dialogSharingCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogSharingCodeTitle == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.dialogSharingEnterCode;
      TextView dialogSharingEnterCode = ViewBindings.findChildViewById(rootView, id);
      if (dialogSharingEnterCode == null) {
        break missingId;
      }

      // Only reached when all five views were found. The cast requires the layout's root to be a
      // ConstraintLayout.
      return new DialogFragmentRequestSharingCodeBinding((ConstraintLayout) rootView,
          dialogSharingCodeCopyButton, dialogSharingCodeSendViaEmailButton,
          dialogSharingCodeSendViaSmsButton, dialogSharingCodeTitle, dialogSharingEnterCode);
    }
    // id holds the value set just before the failed lookup, so the name reported matches the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
