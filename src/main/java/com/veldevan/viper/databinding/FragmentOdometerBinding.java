/*
 * Gives direct references to the twelve child views of the fragment_odometer layout: value labels
 * and an input, a PhotoView with an empty-photo label, a divider, a guideline, a table and two
 * buttons in a container. Both inflate overloads end in bind, which looks up each id in a fixed
 * order. bind stops at the first missing view and throws with its resource name; otherwise it
 * builds the binding in one constructor call. The fields are final, so the binding keeps the views
 * it found when bind ran.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.veldevan.viper.R;

public final class FragmentOdometerBinding implements ViewBinding {
  /**
   * RelativeLayout root returned by getRoot; it is not also exposed as a public field.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout buttonsContainer;

  @NonNull
  public final TextView currentValueLabelView;

  @NonNull
  public final TextView currentValueView;

  /**
   * Typed as plain View, so any widget under this id satisfies bind.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView emptyPhotoView;

  @NonNull
  public final Guideline guideline18;

  @NonNull
  public final TextView newValueLabelView;

  @NonNull
  public final EditText newValueView;

  /**
   * The lookup casts to the PhotoView library's class, so the layout must use PhotoView or a
   * subclass under this id.
   */
  @NonNull
  public final PhotoView photoView;

  @NonNull
  public final AppCompatButton submitBtn;

  @NonNull
  public final AppCompatButton takePhotoBtn;

  @NonNull
  public final TableLayout valueLayout;

  /**
   * Private; bind supplies all twelve child views after checking each one for null.
   */
  private FragmentOdometerBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout buttonsContainer, @NonNull TextView currentValueLabelView,
      @NonNull TextView currentValueView, @NonNull View dividerView,
      @NonNull TextView emptyPhotoView, @NonNull Guideline guideline18,
      @NonNull TextView newValueLabelView, @NonNull EditText newValueView,
      @NonNull PhotoView photoView, @NonNull AppCompatButton submitBtn,
      @NonNull AppCompatButton takePhotoBtn, @NonNull TableLayout valueLayout) {
    this.rootView = rootView;
    this.buttonsContainer = buttonsContainer;
    this.currentValueLabelView = currentValueLabelView;
    this.currentValueView = currentValueView;
    this.dividerView = dividerView;
    this.emptyPhotoView = emptyPhotoView;
    this.guideline18 = guideline18;
    this.newValueLabelView = newValueLabelView;
    this.newValueView = newValueView;
    this.photoView = photoView;
    this.submitBtn = submitBtn;
    this.takePhotoBtn = takePhotoBtn;
    this.valueLayout = valueLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOdometerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOdometerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the layout root rather than parent, and bind must
    // receive that root.
    View root = inflater.inflate(R.layout.fragment_odometer, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOdometerBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookups follow the fields' alphabetical declaration order, which decides which id is
      // reported when several are missing.
      id = R.id.buttonsContainer;
      ConstraintLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.currentValueLabelView;
      TextView currentValueLabelView = ViewBindings.findChildViewById(rootView, id);
      if (currentValueLabelView == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.currentValueView;
      TextView currentValueView = ViewBindings.findChildViewById(rootView, id);
      if (currentValueView == null) {
        break missingId;
      }

      id = R.id.dividerView;
      // Nothing narrower than View is cast here, so this check only tests that the id exists under
      // the root.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.emptyPhotoView;
      TextView emptyPhotoView = ViewBindings.findChildViewById(rootView, id);
      if (emptyPhotoView == null) {
        break missingId;
      }

      id = R.id.guideline18;
      Guideline guideline18 = ViewBindings.findChildViewById(rootView, id);
      if (guideline18 == null) {
        break missingId;
      }

      id = R.id.newValueLabelView;
      TextView newValueLabelView = ViewBindings.findChildViewById(rootView, id);
      if (newValueLabelView == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.newValueView;
      // newValueView must be an EditText or subclass; a plain TextView under this id would throw
      // ClassCastException here.
      EditText newValueView = ViewBindings.findChildViewById(rootView, id);
      if (newValueView == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.photoView;
      PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.submitBtn;
      AppCompatButton submitBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitBtn == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.takePhotoBtn;
      // submitBtn and takePhotoBtn share a type, so only their ids keep them apart.
      AppCompatButton takePhotoBtn = ViewBindings.findChildViewById(rootView, id);
      if (takePhotoBtn == null) {
        break missingId;
      }

      id = R.id.valueLayout;
      // Last lookup; reaching the return below means all twelve children were found.
      TableLayout valueLayout = ViewBindings.findChildViewById(rootView, id);
      if (valueLayout == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new FragmentOdometerBinding((RelativeLayout) rootView, buttonsContainer,
          currentValueLabelView, currentValueView, dividerView, emptyPhotoView, guideline18,
          newValueLabelView, newValueView, photoView, submitBtn, takePhotoBtn, valueLayout);
    }
    // Entered only by break, with id still set by the failing lookup; a layout without
    // valueLayout, for example, gives a message ending in id/valueLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
