/*
 * Binds the views of the fragment_mhub layout to typed fields. inflate builds the view tree and
 * hands its root to bind. bind finds each required child by id, binds the nested information
 * section through FragmentMhubInformationBinding.bind, and then calls the private constructor. The
 * root ConstraintLayout is held twice: privately for getRoot and publicly as mhubRoot. A missing
 * child stops the lookups at the first absent id and throws a NullPointerException naming it.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

public final class FragmentMhubBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentMhubInformationBinding fragmentMhubInformation;

  @NonNull
  public final RecyclerView mhubContent;

  @NonNull
  public final TextView mhubEmpty;

  @NonNull
  public final ProgressBar mhubLoader;

  @NonNull
  public final ConstraintLayout mhubRoot;

  private FragmentMhubBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentMhubInformationBinding fragmentMhubInformation,
      @NonNull RecyclerView mhubContent, @NonNull TextView mhubEmpty,
      @NonNull ProgressBar mhubLoader, @NonNull ConstraintLayout mhubRoot) {
    this.rootView = rootView;
    this.fragmentMhubInformation = fragmentMhubInformation;
    this.mhubContent = mhubContent;
    this.mhubEmpty = mhubEmpty;
    this.mhubLoader = mhubLoader;
    this.mhubRoot = mhubRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMhubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMhubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false even when attaching, so parent only supplies
    // layout parameters and the view is added by hand below. With attachToParent true, a null
    // parent makes addView throw.
    View root = inflater.inflate(R.layout.fragment_mhub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMhubBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.fragmentMhubInformation;
      View fragmentMhubInformation = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMhubInformation == null) {
        break missingId;
      }
      // A view missing inside the nested section is reported by
      // FragmentMhubInformationBinding.bind with its own id, before any of this layout's later
      // lookups run.
      FragmentMhubInformationBinding binding_fragmentMhubInformation = FragmentMhubInformationBinding.bind(fragmentMhubInformation);

      id = R.id.mhub_content;
      RecyclerView mhubContent = ViewBindings.findChildViewById(rootView, id);
      if (mhubContent == null) {
        break missingId;
      }

      id = R.id.mhub_empty;
      TextView mhubEmpty = ViewBindings.findChildViewById(rootView, id);
      if (mhubEmpty == null) {
        break missingId;
      }

      id = R.id.mhub_loader;
      ProgressBar mhubLoader = ViewBindings.findChildViewById(rootView, id);
      if (mhubLoader == null) {
        break missingId;
      }

      // This is the same object as rootView. The cast throws ClassCastException, not the
      // missing-view error, if the root is not a ConstraintLayout.
      ConstraintLayout mhubRoot = (ConstraintLayout) rootView;

      return new FragmentMhubBinding((ConstraintLayout) rootView, binding_fragmentMhubInformation,
          mhubContent, mhubEmpty, mhubLoader, mhubRoot);
    }
    // id still holds the lookup that failed. For example, if mhub_empty is absent the checks stop
    // there and this names mhub_empty. Only the first absent view in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
