/*
 * Binds the nine child views of a RelativeLayout list row, including an ExpandableLayout and the
 * views around it, into final fields. inflate builds the row from its layout and passes the root
 * to bind. bind resolves each id in a fixed order, and only when all nine are found does it call
 * the private constructor, so a built instance has no null view. Otherwise it throws a
 * NullPointerException naming the first id it could not find.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

import net.cachapa.expandablelayout.ExpandableLayout;

public final class UpcomingServiceListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView expandImage;

  /**
   * Typed as the ExpandableLayout class from the imported library; if the view under this id is of
   * another class, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ExpandableLayout expandableContainer;

  /**
   * A RelativeLayout like the root, but a separate child found by its own id, not the root itself.
   */
  @NonNull
  public final RelativeLayout expandableContentView;

  @NonNull
  public final TextView expandableErrorView;

  @NonNull
  public final ProgressBar expandableLoaderView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final LinearLayout quotesContainer;

  @NonNull
  public final TextView typeLabelView;

  @NonNull
  public final TextView typeView;

  /**
   * Called only from bind after every lookup is non-null. Four of the parameters are TextViews
   * spread among the others, so the order must match the call in bind; swapping two would still
   * compile and bind the wrong views.
   */
  private UpcomingServiceListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView expandImage, @NonNull ExpandableLayout expandableContainer,
      @NonNull RelativeLayout expandableContentView, @NonNull TextView expandableErrorView,
      @NonNull ProgressBar expandableLoaderView, @NonNull TextView nameView,
      @NonNull LinearLayout quotesContainer, @NonNull TextView typeLabelView,
      @NonNull TextView typeView) {
    this.rootView = rootView;
    this.expandImage = expandImage;
    this.expandableContainer = expandableContainer;
    this.expandableContentView = expandableContentView;
    this.expandableErrorView = expandableErrorView;
    this.expandableLoaderView = expandableLoaderView;
    this.nameView = nameView;
    this.quotesContainer = quotesContainer;
    this.typeLabelView = typeLabelView;
    this.typeView = typeView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpcomingServiceListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpcomingServiceListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the root by hand, so bind gets the row itself and not parent. A
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.upcoming_service_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView is cast to RelativeLayout only after all nine lookups succeed, so a root of another
   * type fails with ClassCastException rather than the missing-view error.
   */
  @NonNull
  public static UpcomingServiceListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it names the view that was not found.
      id = R.id.expandImage;
      ImageView expandImage = ViewBindings.findChildViewById(rootView, id);
      if (expandImage == null) {
        break missingId;
      }

      id = R.id.expandableContainer;
      ExpandableLayout expandableContainer = ViewBindings.findChildViewById(rootView, id);
      if (expandableContainer == null) {
        break missingId;
      }

      id = R.id.expandableContentView;
      RelativeLayout expandableContentView = ViewBindings.findChildViewById(rootView, id);
      if (expandableContentView == null) {
        break missingId;
      }

      id = R.id.expandableErrorView;
      TextView expandableErrorView = ViewBindings.findChildViewById(rootView, id);
      if (expandableErrorView == null) {
        break missingId;
      }

      id = R.id.expandableLoaderView;
      ProgressBar expandableLoaderView = ViewBindings.findChildViewById(rootView, id);
      if (expandableLoaderView == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.nameView;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.quotesContainer;
      LinearLayout quotesContainer = ViewBindings.findChildViewById(rootView, id);
      if (quotesContainer == null) {
        break missingId;
      }

      id = R.id.typeLabelView;
      TextView typeLabelView = ViewBindings.findChildViewById(rootView, id);
      if (typeLabelView == null) {
        break missingId;
      }

      id = R.id.typeView;
      TextView typeView = ViewBindings.findChildViewById(rootView, id);
      if (typeView == null) {
        break missingId;
      }

      return new UpcomingServiceListItemBinding((RelativeLayout) rootView, expandImage,
          expandableContainer, expandableContentView, expandableErrorView, expandableLoaderView,
          nameView, quotesContainer, typeLabelView, typeView);
    }
    // Example: if expandImage and expandableContainer are found but expandableContentView is not,
    // id holds R.id.expandableContentView, and the message ends with its name in the form
    // package:id/expandableContentView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
