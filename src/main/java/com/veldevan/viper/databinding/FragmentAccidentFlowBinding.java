/*
 * Binds the fragment_accident_flow layout to five typed child references: two TextViews, an
 * ImageView, a RecyclerView and a Button. The inflate overloads build the view tree and hand it to
 * bind. bind checks each id in turn and either returns a complete binding or throws naming the
 * first missing view.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

public final class FragmentAccidentFlowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView accidentFlowDate;

  @NonNull
  public final ImageView accidentFlowIcon;

  @NonNull
  public final TextView accidentFlowTitle;

  @NonNull
  public final RecyclerView content;

  @NonNull
  public final Button nextButton;

  /**
   * Only bind calls this, after every lookup has succeeded, so all five children are non-null.
   */
  private FragmentAccidentFlowBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView accidentFlowDate, @NonNull ImageView accidentFlowIcon,
      @NonNull TextView accidentFlowTitle, @NonNull RecyclerView content,
      @NonNull Button nextButton) {
    this.rootView = rootView;
    this.accidentFlowDate = accidentFlowDate;
    this.accidentFlowIcon = accidentFlowIcon;
    this.accidentFlowTitle = accidentFlowTitle;
    this.content = content;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccidentFlowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccidentFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; the parent only supplies
    // LayoutParams here.
    View root = inflater.inflate(R.layout.fragment_accident_flow, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccidentFlowBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id set for the error below.
    int id;
    // Checks follow field order. If both content and nextButton are missing, the exception names
    // only R.id.content, because the block is left at the first miss.
    missingId: {
      id = R.id.accidentFlowDate;
      TextView accidentFlowDate = ViewBindings.findChildViewById(rootView, id);
      if (accidentFlowDate == null) {
        break missingId;
      }

      id = R.id.accidentFlowIcon;
      ImageView accidentFlowIcon = ViewBindings.findChildViewById(rootView, id);
      if (accidentFlowIcon == null) {
        break missingId;
      }

      id = R.id.accidentFlowTitle;
      TextView accidentFlowTitle = ViewBindings.findChildViewById(rootView, id);
      if (accidentFlowTitle == null) {
        break missingId;
      }

      id = R.id.content;
      // The RecyclerView is returned without an adapter or layout manager; whoever holds the
      // binding must set those before it shows items.
      RecyclerView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.nextButton;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException.
      return new FragmentAccidentFlowBinding((ConstraintLayout) rootView, accidentFlowDate,
          accidentFlowIcon, accidentFlowTitle, content, nextButton);
    }
    // Converts the failing id into its package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
