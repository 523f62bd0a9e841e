/*
 * Binds the logged events fragment layout, whose root is a RelativeLayout, to typed fields for its
 * buttons, list, empty view and progress view. Both inflate overloads funnel into bind, which
 * finds each required view in turn. bind either returns a fully populated instance or throws a
 * NullPointerException naming the first ID it could not find. Every public field is final and
 * non-null once construction succeeds, so callers need no null checks.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

public final class FragmentLoggedEventsBinding implements ViewBinding {
  /**
   * Private root returned by getRoot. The cast in bind throws ClassCastException if the inflated
   * root is not a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final AppCompatButton dateView;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final FrameLayout progressView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatButton shareBtn;

  @NonNull
  public final View topDividerView;

  private FragmentLoggedEventsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout buttonsContainer, @NonNull AppCompatButton dateView,
      @NonNull TextView emptyView, @NonNull FrameLayout progressView,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatButton shareBtn,
      @NonNull View topDividerView) {
    this.rootView = rootView;
    this.buttonsContainer = buttonsContainer;
    this.dateView = dateView;
    this.emptyView = emptyView;
    this.progressView = progressView;
    this.recyclerView = recyclerView;
    this.shareBtn = shareBtn;
    this.topDividerView = topDividerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoggedEventsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that inflates without a parent container, so nothing is attached and no parent
    // layout parameters apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoggedEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root itself. Attaching happens
    // manually, and a null parent with attachToParent true cannot be attached.
    View root = inflater.inflate(R.layout.fragment_logged_events, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoggedEventsBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks here with id left at the ID that was not found, which the throw
    // below reports.
    missingId: {
      // Lookup order decides which ID is reported when several views are absent: buttonsContainer
      // is checked first and topDividerView last.
      id = R.id.buttonsContainer;
      LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.dateView;
      AppCompatButton dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.emptyView;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.progressView;
      FrameLayout progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.shareBtn;
      AppCompatButton shareBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareBtn == null) {
        break missingId;
      }

      id = R.id.topDividerView;
      // Typed only as View, so any widget carrying this ID satisfies the lookup.
      View topDividerView = ViewBindings.findChildViewById(rootView, id);
      if (topDividerView == null) {
        break missingId;
      }

      return new FragmentLoggedEventsBinding((RelativeLayout) rootView, buttonsContainer, dateView,
          emptyView, progressView, recyclerView, shareBtn, topDividerView);
    }
    // Runs only after a break. The resource name of the failing ID makes the exception message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
