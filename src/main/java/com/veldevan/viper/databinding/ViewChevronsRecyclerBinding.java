package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

import java.util.Objects;

/**
 * Binding for a layout inflated straight into a caller's parent. The root is that parent, not a
 * view created by the layout, so getRoot returns the parent.
 */
public final class ViewChevronsRecyclerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivChevronLeft;

  @NonNull
  public final ImageView ivChevronRight;

  @NonNull
  public final RecyclerView recyclerView;

  private ViewChevronsRecyclerBinding(@NonNull View rootView, @NonNull ImageView ivChevronLeft,
      @NonNull ImageView ivChevronRight, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.ivChevronLeft = ivChevronLeft;
    this.ivChevronRight = ivChevronRight;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout into {@code parent}, which must not be {@code null}, and binds
   * {@code parent} as the root view.
   *
   * @param inflater The layout inflater used to inflate the binding.
   * @param parent The view the layout is inflated into.
   */
  @NonNull
  public static ViewChevronsRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // With no parent there is nothing to inflate into or bind against, so null fails here with the
    // message "parent" rather than deeper in the inflater.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the layout's children to parent. Calling this twice on one
    // parent adds a second set of views, and bind then finds the first match for each id.
    inflater.inflate(R.layout.view_chevrons_recycler, parent);
    return bind(parent);
  }

  /**
   * Binds the specified {@code rootView} into an {@link ViewChevronsRecyclerBinding}.
   */
  @NonNull
  public static ViewChevronsRecyclerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.iv_chevron_left;
      ImageView ivChevronLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivChevronLeft == null) {
        break missingId;
      }

      id = R.id.iv_chevron_right;
      ImageView ivChevronRight = ViewBindings.findChildViewById(rootView, id);
      if (ivChevronRight == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // rootView is kept as a plain View with no cast, so any parent type that contains the three
      // ids can be bound.
      return new ViewChevronsRecyclerBinding(rootView, ivChevronLeft, ivChevronRight, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
