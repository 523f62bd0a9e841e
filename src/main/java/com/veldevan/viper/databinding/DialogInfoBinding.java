/*
 * Binds the dialog_info layout: a LinearLayout root with a title TextView, a message TextView and
 * an AppCompatButton. inflate creates the views and passes the root to bind. bind locates the
 * three children, then either builds the binding around them or throws a NullPointerException
 * naming the first id it could not find.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

public final class DialogInfoBinding implements ViewBinding {
  /**
   * LinearLayout root, exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView msgView;

  @NonNull
  public final AppCompatButton okBtn;

  @NonNull
  public final TextView titleView;

  /**
   * Reached only from bind, with all three views already found.
   */
  private DialogInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView msgView,
      @NonNull AppCompatButton okBtn, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.msgView = msgView;
    this.okBtn = okBtn;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that root is the layout's own LinearLayout. Attaching, when
    // requested, is done by hand below.
    View root = inflater.inflate(R.layout.dialog_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // The three lookups run in the order message, button, title. A null from any of them breaks to
    // the throw with id still set to that lookup.
    missingId: {
      id = com.alrajhitakaful.tarffag.R.id.msgView;
      TextView msgView = ViewBindings.findChildViewById(rootView, id);
      if (msgView == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.okBtn;
      AppCompatButton okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new DialogInfoBinding((LinearLayout) rootView, msgView, okBtn, titleView);
    }
    // Maps the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
