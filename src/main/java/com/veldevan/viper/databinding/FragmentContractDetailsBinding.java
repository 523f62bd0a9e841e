/*
 * Binds the contract details layout to typed fields. inflate builds the view tree and passes its
 * root to bind, which looks up each required child by ID and either builds the binding or fails.
 * Callers read the edit texts, input layouts, loader, title and scroll view from the public final
 * fields, and getRoot returns the top ConstraintLayout to use as the fragment's view. The private
 * constructor sets every field once, so a binding cannot exist with a missing required child. The
 * lookups stop at the first absent view and report its resource name.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.veldevan.viper.R;

/**
 * Holds one reference for each child view found in the layout, plus the root. Instances come only
 * from bind, because the constructor is private.
 */
public final class FragmentContractDetailsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, so the ViewBinding contract returns the concrete
   * ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText accessoriesEditText;

  @NonNull
  public final TextInputEditText colorEditText;

  @NonNull
  public final ProgressBar contractDetailsLoader;

  @NonNull
  public final TextView contractDetailsTitle;

  @NonNull
  public final TextInputEditText contractTypeEditText;

  @NonNull
  public final TextInputEditText customerNameEditText;

  @NonNull
  public final TextInputEditText modelEditText;

  @NonNull
  public final TextInputEditText registerNumberEditText;

  @NonNull
  public final ScrollView scrollView2;

  @NonNull
  public final TextInputLayout textInputLayout;

  @NonNull
  public final TextInputLayout textInputLayout10;

  @NonNull
  public final TextInputLayout textInputLayout2;

  @NonNull
  public final TextInputLayout textInputLayout7;

  @NonNull
  public final TextInputLayout textInputLayout78;

  @NonNull
  public final TextInputLayout textInputLayout8;

  @NonNull
  public final TextInputLayout textInputLayout9;

  @NonNull
  public final TextInputEditText vinEditText;

  /**
   * Stores the views in the order bind passes them. The argument list and the field list must stay
   * aligned: many parameters share a type, so a swapped pair would still compile and bind the
   * wrong view.
   */
  private FragmentContractDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText accessoriesEditText, @NonNull TextInputEditText colorEditText,
      @NonNull ProgressBar contractDetailsLoader, @NonNull TextView contractDetailsTitle,
      @NonNull TextInputEditText contractTypeEditText,
      @NonNull TextInputEditText customerNameEditText, @NonNull TextInputEditText modelEditText,
      @NonNull TextInputEditText registerNumberEditText, @NonNull ScrollView scrollView2,
      @NonNull TextInputLayout textInputLayout, @NonNull TextInputLayout textInputLayout10,
      @NonNull TextInputLayout textInputLayout2, @NonNull TextInputLayout textInputLayout7,
      @NonNull TextInputLayout textInputLayout78, @NonNull TextInputLayout textInputLayout8,
      @NonNull TextInputLayout textInputLayout9, @NonNull TextInputEditText vinEditText) {
    this.rootView = rootView;
    this.accessoriesEditText = accessoriesEditText;
    this.colorEditText = colorEditText;
    this.contractDetailsLoader = contractDetailsLoader;
    this.contractDetailsTitle = contractDetailsTitle;
    this.contractTypeEditText = contractTypeEditText;
    this.customerNameEditText = customerNameEditText;
    this.modelEditText = modelEditText;
    this.registerNumberEditText = registerNumberEditText;
    this.scrollView2 = scrollView2;
    this.textInputLayout = textInputLayout;
    this.textInputLayout10 = textInputLayout10;
    this.textInputLayout2 = textInputLayout2;
    this.textInputLayout7 = textInputLayout7;
    this.textInputLayout78 = textInputLayout78;
    this.textInputLayout8 = textInputLayout8;
    this.textInputLayout9 = textInputLayout9;
    this.vinEditText = vinEditText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout_ attributes on the root tag are not resolved against
   * any container, and the view is left detached.
   */
  @NonNull
  public static FragmentContractDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, or addView throws a
   * NullPointerException.
   */
  @NonNull
  public static FragmentContractDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root rather than parent, and bind
    // needs that root. Attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_contract_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing view, or ClassCastException if rootView
   * is not a ConstraintLayout.
   */
  @NonNull
  public static FragmentContractDetailsBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view so that its ID can be reported.
    int id;
    // Each break leaves id holding the lookup that failed. For example, if colorEditText is
    // absent, id is its ID and all later lookups are skipped.
    missingId: {
      id = com.alrajhitakaful.tarffag.R.id.accessoriesEditText;
      // findChildViewById searches below rootView rather than rootView itself, so a child can sit
      // at any depth, for example inside the scroll view.
      TextInputEditText accessoriesEditText = ViewBindings.findChildViewById(rootView, id);
      if (accessoriesEditText == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.colorEditText;
      TextInputEditText colorEditText = ViewBindings.findChildViewById(rootView, id);
      if (colorEditText == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.contractDetailsLoader;
      ProgressBar contractDetailsLoader = ViewBindings.findChildViewById(rootView, id);
      if (contractDetailsLoader == null) {
        break missingId;
      }

      // Only the integer value of the ID is used in the lookup, whichever R class supplies it.
      id = R.id.contractDetailsTitle;
      TextView contractDetailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (contractDetailsTitle == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.contractTypeEditText;
      TextInputEditText contractTypeEditText = ViewBindings.findChildViewById(rootView, id);
      if (contractTypeEditText == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.customerNameEditText;
      TextInputEditText customerNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (customerNameEditText == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.modelEditText;
      TextInputEditText modelEditText = ViewBindings.findChildViewById(rootView, id);
      if (modelEditText == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.registerNumberEditText;
      TextInputEditText registerNumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (registerNumberEditText == null) {
        break missingId;
      }

      id = R.id.scrollView2;
      ScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.textInputLayout;
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.textInputLayout10;
      TextInputLayout textInputLayout10 = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout10 == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.textInputLayout2;
      TextInputLayout textInputLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout2 == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.textInputLayout7;
      TextInputLayout textInputLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout7 == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.textInputLayout78;
      TextInputLayout textInputLayout78 = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout78 == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.textInputLayout8;
      TextInputLayout textInputLayout8 = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout8 == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.textInputLayout9;
      TextInputLayout textInputLayout9 = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout9 == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.vinEditText;
      TextInputEditText vinEditText = ViewBindings.findChildViewById(rootView, id);
      if (vinEditText == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view. The cast assumes the layout's root
      // element is a ConstraintLayout.
      return new FragmentContractDetailsBinding((ConstraintLayout) rootView, accessoriesEditText,
          colorEditText, contractDetailsLoader, contractDetailsTitle, contractTypeEditText,
          customerNameEditText, modelEditText, registerNumberEditText, scrollView2, textInputLayout,
          textInputLayout10, textInputLayout2, textInputLayout7, textInputLayout78, textInputLayout8,
          textInputLayout9, vinEditText);
    }
    // getResourceName turns the failed integer ID into a package:type/name string for the message.
    // It throws Resources.NotFoundException if these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
