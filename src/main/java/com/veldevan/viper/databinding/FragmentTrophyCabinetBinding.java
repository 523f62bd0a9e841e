/*
 * Binds the fragment_trophy_cabinet layout: a LinearLayout root holding level views, reward views,
 * grid and list view-type controls, and a TabLayout next to a ViewPager. inflate builds the tree
 * and passes it to bind. bind resolves sixteen child views by ID in declaration order and either
 * hands all of them to the private constructor or throws. Callers then reach each view through a
 * public final field. These fields are set once and are non-null for any instance, so no later
 * lookup or null check is needed.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.veldevan.viper.R;
import com.veldevan.viper.view.LevelProgressBar;

public final class FragmentTrophyCabinetBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, which narrows the ViewBinding return type to
   * LinearLayout so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout gamesLayout;

  /**
   * The grid and list controls each come as a trio of icon, label and enclosing LinearLayout. Each
   * is found separately by its own ID, so renaming one in the layout breaks only that lookup.
   */
  @NonNull
  public final ImageView gridViewIcon;

  @NonNull
  public final TextView gridViewLabelView;

  @NonNull
  public final LinearLayout gridViewLayout;

  @NonNull
  public final TextView levelDescriptionView;

  @NonNull
  public final TextView levelNameView;

  /**
   * Typed as the app's LevelProgressBar, so the layout must declare that class at this ID. Any
   * other view type fails with a ClassCastException when bind assigns the lookup result.
   */
  @NonNull
  public final LevelProgressBar levelProgressBar;

  @NonNull
  public final ImageView listViewIcon;

  @NonNull
  public final TextView listViewLabelView;

  @NonNull
  public final LinearLayout listViewLayout;

  @NonNull
  public final TextView myRewardsLabel;

  @NonNull
  public final FrameLayout myRewardsLayout;

  @NonNull
  public final TextView numberRewardsView;

  /**
   * The binding only holds the tab strip and the pager. It does not link the tabs to the pager's
   * pages; that wiring has to be done by whoever uses the binding.
   */
  @NonNull
  public final TabLayout trophyCabinetTabLayout;

  @NonNull
  public final ViewPager trophyCabinetViewPager;

  @NonNull
  public final LinearLayout viewTypeLayout;

  /**
   * Private, so the only way to get an instance is through bind, which reaches this call only
   * after every lookup has returned a view.
   */
  private FragmentTrophyCabinetBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout gamesLayout, @NonNull ImageView gridViewIcon,
      @NonNull TextView gridViewLabelView, @NonNull LinearLayout gridViewLayout,
      @NonNull TextView levelDescriptionView, @NonNull TextView levelNameView,
      @NonNull LevelProgressBar levelProgressBar, @NonNull ImageView listViewIcon,
      @NonNull TextView listViewLabelView, @NonNull LinearLayout listViewLayout,
      @NonNull TextView myRewardsLabel, @NonNull FrameLayout myRewardsLayout,
      @NonNull TextView numberRewardsView, @NonNull TabLayout trophyCabinetTabLayout,
      @NonNull ViewPager trophyCabinetViewPager, @NonNull LinearLayout viewTypeLayout) {
    this.rootView = rootView;
    this.gamesLayout = gamesLayout;
    this.gridViewIcon = gridViewIcon;
    this.gridViewLabelView = gridViewLabelView;
    this.gridViewLayout = gridViewLayout;
    this.levelDescriptionView = levelDescriptionView;
    this.levelNameView = levelNameView;
    this.levelProgressBar = levelProgressBar;
    this.listViewIcon = listViewIcon;
    this.listViewLabelView = listViewLabelView;
    this.listViewLayout = listViewLayout;
    this.myRewardsLabel = myRewardsLabel;
    this.myRewardsLayout = myRewardsLayout;
    this.numberRewardsView = numberRewardsView;
    this.trophyCabinetTabLayout = trophyCabinetTabLayout;
    this.trophyCabinetViewPager = trophyCabinetViewPager;
    this.viewTypeLayout = viewTypeLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrophyCabinetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no container to build params from. Use
    // the three-argument form with attachToParent false when the view will be added to a known
    // container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrophyCabinetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params; the view is added to it
    // below only on request. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_trophy_cabinet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrophyCabinetBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the error path after the block can still read the last
    // ID that was tried.
    int id;
    missingId: {
      // Each step stores the ID before looking it up. For example, if gamesLayout through
      // levelDescriptionView are found but levelNameView is not, id holds levelNameView's ID when
      // the break fires, and that name appears in the message.
      id = com.alrajhitakaful.tarffag.R.id.gamesLayout;
      ConstraintLayout gamesLayout = ViewBindings.findChildViewById(rootView, id);
      if (gamesLayout == null) {
        break missingId;
      }

      id = R.id.gridViewIcon;
      ImageView gridViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (gridViewIcon == null) {
        break missingId;
      }

      id = R.id.gridViewLabelView;
      TextView gridViewLabelView = ViewBindings.findChildViewById(rootView, id);
      if (gridViewLabelView == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.gridViewLayout;
      LinearLayout gridViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (gridViewLayout == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.levelDescriptionView;
      TextView levelDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (levelDescriptionView == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.levelNameView;
      TextView levelNameView = ViewBindings.findChildViewById(rootView, id);
      if (levelNameView == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.levelProgressBar;
      // The generic lookup returns whatever type the assignment asks for, so a wrong view class at
      // this ID shows up as a ClassCastException here rather than as a missing-view error.
      LevelProgressBar levelProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (levelProgressBar == null) {
        break missingId;
      }

      id = R.id.listViewIcon;
      ImageView listViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (listViewIcon == null) {
        break missingId;
      }

      id = R.id.listViewLabelView;
      TextView listViewLabelView = ViewBindings.findChildViewById(rootView, id);
      if (listViewLabelView == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.listViewLayout;
      LinearLayout listViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (listViewLayout == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.myRewardsLabel;
      TextView myRewardsLabel = ViewBindings.findChildViewById(rootView, id);
      if (myRewardsLabel == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.myRewardsLayout;
      FrameLayout myRewardsLayout = ViewBindings.findChildViewById(rootView, id);
      if (myRewardsLayout == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.numberRewardsView;
      TextView numberRewardsView = ViewBindings.findChildViewById(rootView, id);
      if (numberRewardsView == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.trophyCabinetTabLayout;
      // Lookups go on in the same fixed order, so when several views are missing, only the first
      // one in this sequence is reported.
      TabLayout trophyCabinetTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (trophyCabinetTabLayout == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.trophyCabinetViewPager;
      ViewPager trophyCabinetViewPager = ViewBindings.findChildViewById(rootView, id);
      if (trophyCabinetViewPager == null) {
        break missingId;
      }

      id = R.id.viewTypeLayout;
      LinearLayout viewTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewTypeLayout == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeed. The root is cast to LinearLayout, so a
      // layout whose top element is another type throws ClassCastException here.
      return new FragmentTrophyCabinetBinding((LinearLayout) rootView, gamesLayout, gridViewIcon,
          gridViewLabelView, gridViewLayout, levelDescriptionView, levelNameView, levelProgressBar,
          listViewIcon, listViewLabelView, listViewLayout, myRewardsLabel, myRewardsLayout,
          numberRewardsView, trophyCabinetTabLayout, trophyCabinetViewPager, viewTypeLayout);
    }
    // Reached only through a break, with id set to the first ID that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
