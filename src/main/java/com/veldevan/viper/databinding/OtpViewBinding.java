/*
 * Binds the otp_view layout, exposing six digit text views and one EditText. Unlike the other
 * bindings here, it has no standalone root: inflate adds the layout's views directly into the
 * given parent, and bind then searches that parent, which becomes the root. bind checks the seven
 * views in order and throws with the resource name of the first one missing, so a returned binding
 * holds all of them.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

public final class OtpViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * The six digit views run from digitView1 to digitView6 in field, constructor and lookup order.
   */
  @NonNull
  public final TextView digitView1;

  @NonNull
  public final TextView digitView2;

  @NonNull
  public final TextView digitView3;

  @NonNull
  public final TextView digitView4;

  @NonNull
  public final TextView digitView5;

  @NonNull
  public final TextView digitView6;

  @NonNull
  public final EditText editText;

  private OtpViewBinding(@NonNull View rootView, @NonNull TextView digitView1,
      @NonNull TextView digitView2, @NonNull TextView digitView3, @NonNull TextView digitView4,
      @NonNull TextView digitView5, @NonNull TextView digitView6, @NonNull EditText editText) {
    this.rootView = rootView;
    this.digitView1 = digitView1;
    this.digitView2 = digitView2;
    this.digitView3 = digitView3;
    this.digitView4 = digitView4;
    this.digitView5 = digitView5;
    this.digitView6 = digitView6;
    this.editText = editText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * parent is required: the layout is put straight into it and the binding's root is parent
   * itself.
   */
  @NonNull
  public static OtpViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent would leave nothing to hold the inflated views, so it is rejected at once with
    // the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches the inflated views to parent; its return value is not
    // needed because parent is bound next.
    inflater.inflate(R.layout.otp_view, parent);
    // Binding parent rather than an inflated root means lookups search everything under parent, so
    // views there with the same ids as those in otp_view could be found instead.
    return bind(parent);
  }

  @NonNull
  public static OtpViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Every id in this method comes from an R class in another package than the otp_view layout
      // id, so each must match an id written in that layout.
      id = com.alrajhitakaful.tarffag.R.id.digitView1;
      TextView digitView1 = ViewBindings.findChildViewById(rootView, id);
      if (digitView1 == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.digitView2;
      TextView digitView2 = ViewBindings.findChildViewById(rootView, id);
      if (digitView2 == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.digitView3;
      TextView digitView3 = ViewBindings.findChildViewById(rootView, id);
      if (digitView3 == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.digitView4;
      TextView digitView4 = ViewBindings.findChildViewById(rootView, id);
      if (digitView4 == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.digitView5;
      TextView digitView5 = ViewBindings.findChildViewById(rootView, id);
      if (digitView5 == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.digitView6;
      TextView digitView6 = ViewBindings.findChildViewById(rootView, id);
      if (digitView6 == null) {
        break missingId;
      }

      // The EditText is looked up last, so it is reported only when all six digit views were
      // found.
      id = com.alrajhitakaful.tarffag.R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      // No cast is made on the root because this binding keeps it as a plain View.
      return new OtpViewBinding(rootView, digitView1, digitView2, digitView3, digitView4,
          digitView5, digitView6, editText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
