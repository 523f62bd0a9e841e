/*
 * Binds the views of the fragment_consents layout to typed final fields: a list, an empty-state
 * text, a title, a scroll container, a continue button and a loader. inflate builds the view tree
 * and calls bind. bind looks up each child by id in field order and builds the binding only when
 * all are found. Otherwise it throws with the resource name of the first missing id.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

public final class FragmentConsentsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The binding only holds this reference; the calling code must give the RecyclerView an adapter
   * and a layout manager before it can show any items.
   */
  @NonNull
  public final RecyclerView consentContent;

  @NonNull
  public final TextView consentsEmpty;

  @NonNull
  public final TextView consentsTitle;

  @NonNull
  public final ScrollView contentScrollView;

  @NonNull
  public final AppCompatButton continueButton;

  @NonNull
  public final ProgressBar loader;

  private FragmentConsentsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView consentContent, @NonNull TextView consentsEmpty,
      @NonNull TextView consentsTitle, @NonNull ScrollView contentScrollView,
      @NonNull AppCompatButton continueButton, @NonNull ProgressBar loader) {
    this.rootView = rootView;
    this.consentContent = consentContent;
    this.consentsEmpty = consentsEmpty;
    this.consentsTitle = consentsTitle;
    this.contentScrollView = contentScrollView;
    this.continueButton = continueButton;
    this.loader = loader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflater has no container from which to build layout params for
   * the root element.
   */
  @NonNull
  public static FragmentConsentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConsentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets layout params; attachToRoot stays false so that the
    // returned view is the inflated root itself and can be handed to bind.
    View root = inflater.inflate(R.layout.fragment_consents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConsentsBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing ends the lookup with an error.
    int id;
    missingId: {
      // Each result goes into a typed local; a view that has a matching id but a different class
      // fails here with a ClassCastException rather than returning null.
      id = com.alrajhitakaful.tarffag.R.id.consentContent;
      RecyclerView consentContent = ViewBindings.findChildViewById(rootView, id);
      if (consentContent == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.consentsEmpty;
      TextView consentsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (consentsEmpty == null) {
        break missingId;
      }

      id = R.id.consentsTitle;
      TextView consentsTitle = ViewBindings.findChildViewById(rootView, id);
      if (consentsTitle == null) {
        break missingId;
      }

      id = R.id.contentScrollView;
      ScrollView contentScrollView = ViewBindings.findChildViewById(rootView, id);
      if (contentScrollView == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.continueButton;
      AppCompatButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; rootView must be a ConstraintLayout for the cast
      // to pass.
      return new FragmentConsentsBinding((ConstraintLayout) rootView, consentContent, consentsEmpty,
          consentsTitle, contentScrollView, continueButton, loader);
    }
    // Example: with only loader absent, every earlier lookup passes, id holds the loader id, and
    // the message ends with id/loader.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
