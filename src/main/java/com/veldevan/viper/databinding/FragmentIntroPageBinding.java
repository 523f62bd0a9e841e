/*
 * Binds the fragment_intro_page layout, whose root must be a FrameLayout, to typed fields for its
 * content container, image, title and two AppCompat buttons. Both inflate overloads end in bind,
 * which checks each required child in a fixed order and throws a NullPointerException naming the
 * first one that is absent.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

/**
 * The constructor is private, so bind is the only way to obtain an instance.
 */
public final class FragmentIntroPageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton buttonGrantPermissions;

  @NonNull
  public final AppCompatButton buttonNextFinish;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final ImageView pageImageView;

  @NonNull
  public final TextView pageTitle;

  private FragmentIntroPageBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton buttonGrantPermissions, @NonNull AppCompatButton buttonNextFinish,
      @NonNull LinearLayout layoutContent, @NonNull ImageView pageImageView,
      @NonNull TextView pageTitle) {
    this.rootView = rootView;
    this.buttonGrantPermissions = buttonGrantPermissions;
    this.buttonNextFinish = buttonNextFinish;
    this.layoutContent = layoutContent;
    this.pageImageView = pageImageView;
    this.pageTitle = pageTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIntroPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntroPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params. Attaching happens in the addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_intro_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIntroPageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A missing view breaks to the throw below, and id then holds the first absent id in this
    // order.
    missingId: {
      id = R.id.button_grant_permissions;
      // The found view must be an AppCompatButton or a subclass; otherwise the assignment throws
      // ClassCastException.
      AppCompatButton buttonGrantPermissions = ViewBindings.findChildViewById(rootView, id);
      if (buttonGrantPermissions == null) {
        break missingId;
      }

      id = R.id.button_next_finish;
      AppCompatButton buttonNextFinish = ViewBindings.findChildViewById(rootView, id);
      if (buttonNextFinish == null) {
        break missingId;
      }

      id = R.id.layout_content;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.page_ImageView;
      ImageView pageImageView = ViewBindings.findChildViewById(rootView, id);
      if (pageImageView == null) {
        break missingId;
      }

      id = R.id.page_title;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException unless the layout's top element is a
      // FrameLayout.
      return new FragmentIntroPageBinding((FrameLayout) rootView, buttonGrantPermissions,
          buttonNextFinish, layoutContent, pageImageView, pageTitle);
    }
    // Converts the failing numeric id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
