/*
 * Binds the dialog_ocr_tip layout: an ImageView, an AppCompatButton and a message TextView under a
 * LinearLayout root. inflate produces the views and always ends in bind. bind looks up the three
 * children in order and either returns a binding holding them or throws a NullPointerException
 * naming the first one missing.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

public final class DialogOcrTipBinding implements ViewBinding {
  /**
   * LinearLayout root, reachable only via getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final AppCompatButton tvGotIt;

  @NonNull
  public final TextView tvMsg;

  /**
   * Only bind constructs this, after confirming all three views exist.
   */
  private DialogOcrTipBinding(@NonNull LinearLayout rootView, @NonNull ImageView iv,
      @NonNull AppCompatButton tvGotIt, @NonNull TextView tvMsg) {
    this.rootView = rootView;
    this.iv = iv;
    this.tvGotIt = tvGotIt;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOcrTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOcrTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root comes back. When asked, the root is then added to
    // parent explicitly.
    View root = inflater.inflate(R.layout.dialog_ocr_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOcrTipBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Order is image, button, message. The first lookup that returns null breaks out with id set
    // to that view. For example, a missing button leaves id as R.id.tv_got_it.
    missingId: {
      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.tv_got_it;
      AppCompatButton tvGotIt = ViewBindings.findChildViewById(rootView, id);
      if (tvGotIt == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root.
      return new DialogOcrTipBinding((LinearLayout) rootView, iv, tvGotIt, tvMsg);
    }
    // Converts the failing id to its resource name so the thrown message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
