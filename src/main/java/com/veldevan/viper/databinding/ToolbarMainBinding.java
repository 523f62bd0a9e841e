/*
 * Wraps an inflated toolbar layout whose root is a RelativeLayout and exposes six required child
 * views, plus the root itself, as final fields. Both inflate overloads end in bind. It looks up
 * each child by id, throws naming the first one missing, and otherwise passes the views to the
 * private constructor. Callers place the hierarchy through getRoot and reach its parts through the
 * fields.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

public final class ToolbarMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View toolbarDivider;

  @NonNull
  public final ImageView toolbarLogo;

  /**
   * Holds the same object as rootView, because bind casts the root instead of searching for a
   * child with this id.
   */
  @NonNull
  public final RelativeLayout toolbarViewRoot;

  @NonNull
  public final AppCompatButton vehiclePickerButton;

  @NonNull
  public final FrameLayout vehiclePickerContainer;

  private ToolbarMainBinding(@NonNull RelativeLayout rootView, @NonNull TextView headerTitle,
      @NonNull Toolbar toolbar, @NonNull View toolbarDivider, @NonNull ImageView toolbarLogo,
      @NonNull RelativeLayout toolbarViewRoot, @NonNull AppCompatButton vehiclePickerButton,
      @NonNull FrameLayout vehiclePickerContainer) {
    this.rootView = rootView;
    this.headerTitle = headerTitle;
    this.toolbar = toolbar;
    this.toolbarDivider = toolbarDivider;
    this.toolbarLogo = toolbarLogo;
    this.toolbarViewRoot = toolbarViewRoot;
    this.vehiclePickerButton = vehiclePickerButton;
    this.vehiclePickerContainer = vehiclePickerContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, if any, is passed to the inflater only so the root gets layout params that suit
   * it. Attaching happens here only when attachToParent is true, and then parent must be non-null
   * because addView is called on it directly.
   */
  @NonNull
  public static ToolbarMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view afterwards means this call returns the inflated root
    // rather than the parent, so bind always receives the toolbar root.
    View root = inflater.inflate(R.layout.toolbar_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ids are checked in a fixed order, so when several views are missing the error names only the
   * first. With toolbar and toolbarLogo both absent, id still holds R.id.toolbar at the break.
   */
  @NonNull
  public static ToolbarMainBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error below.
    int id;
    missingId: {
      id = R.id.headerTitle;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarDivider;
      View toolbarDivider = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDivider == null) {
        break missingId;
      }

      id = R.id.toolbarLogo;
      ImageView toolbarLogo = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLogo == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with ClassCastException, before the
      // remaining lookups run.
      RelativeLayout toolbarViewRoot = (RelativeLayout) rootView;

      id = R.id.vehiclePickerButton;
      AppCompatButton vehiclePickerButton = ViewBindings.findChildViewById(rootView, id);
      if (vehiclePickerButton == null) {
        break missingId;
      }

      id = R.id.vehiclePickerContainer;
      FrameLayout vehiclePickerContainer = ViewBindings.findChildViewById(rootView, id);
      if (vehiclePickerContainer == null) {
        break missingId;
      }

      return new ToolbarMainBinding((RelativeLayout) rootView, headerTitle, toolbar, toolbarDivider,
          toolbarLogo, toolbarViewRoot, vehiclePickerButton, vehiclePickerContainer);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
