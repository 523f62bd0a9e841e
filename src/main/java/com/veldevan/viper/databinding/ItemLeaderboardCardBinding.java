/*
 * Holds typed references to every view in the item_leaderboard_card layout. These are a title
 * block, three contender groups labelled first, second and third (each with logo, name, score and
 * star texts), and a group of "your" fields. inflate creates the layout and hands its root to
 * bind. bind resolves twenty-five children in field order and takes the root itself directly. The
 * first child not found stops bind with a NullPointerException naming that id. Otherwise the
 * private constructor stores all twenty-seven references, so every public field of a returned
 * binding is non-null.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.veldevan.viper.R;

public final class ItemLeaderboardCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  /**
   * A MaterialCardView child found by id under the root; its declared type sets which methods
   * callers get without a cast.
   */
  @NonNull
  public final MaterialCardView cardView;

  /**
   * Declared as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView firstContenderLogo;

  @NonNull
  public final TextView firstContenderName;

  @NonNull
  public final TextView firstContenderScore;

  @NonNull
  public final TextView firstContenderStar;

  /**
   * Guidelines are child views of the ConstraintLayout too, so this one is bound and null-checked
   * like any other child.
   */
  @NonNull
  public final Guideline firstGuideline;

  /**
   * A nested ConstraintLayout found by id under the root; it is a different object from
   * leaderboardRoot.
   */
  @NonNull
  public final ConstraintLayout leaderboardInfoContainer;

  /**
   * Same object as rootView and getRoot(). bind fills it by casting the root rather than by
   * lookup.
   */
  @NonNull
  public final ConstraintLayout leaderboardRoot;

  @NonNull
  public final TextView leaderboardSubtitle;

  @NonNull
  public final TextView leaderboardTitle;

  @NonNull
  public final TextView secondContenderLogo;

  @NonNull
  public final TextView secondContenderName;

  @NonNull
  public final TextView secondContenderScore;

  @NonNull
  public final TextView secondContenderStar;

  @NonNull
  public final Guideline secondGuideline;

  @NonNull
  public final TextView thirdContenderLogo;

  @NonNull
  public final TextView thirdContenderName;

  @NonNull
  public final TextView thirdContenderScore;

  @NonNull
  public final TextView thirdContenderStar;

  @NonNull
  public final TextView yourLogo;

  @NonNull
  public final TextView yourName;

  @NonNull
  public final TextView yourScore;

  @NonNull
  public final TextView yourScoreLabel;

  @NonNull
  public final TextView yourScoreStar;

  /**
   * Arguments follow field order. Because most share the TextView type, swapping two in a call
   * would still compile, so bind must pass them in exactly this order.
   */
  private ItemLeaderboardCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull MaterialCardView cardView,
      @NonNull View divider, @NonNull TextView firstContenderLogo,
      @NonNull TextView firstContenderName, @NonNull TextView firstContenderScore,
      @NonNull TextView firstContenderStar, @NonNull Guideline firstGuideline,
      @NonNull ConstraintLayout leaderboardInfoContainer,
      @NonNull ConstraintLayout leaderboardRoot, @NonNull TextView leaderboardSubtitle,
      @NonNull TextView leaderboardTitle, @NonNull TextView secondContenderLogo,
      @NonNull TextView secondContenderName, @NonNull TextView secondContenderScore,
      @NonNull TextView secondContenderStar, @NonNull Guideline secondGuideline,
      @NonNull TextView thirdContenderLogo, @NonNull TextView thirdContenderName,
      @NonNull TextView thirdContenderScore, @NonNull TextView thirdContenderStar,
      @NonNull TextView yourLogo, @NonNull TextView yourName, @NonNull TextView yourScore,
      @NonNull TextView yourScoreLabel, @NonNull TextView yourScoreStar) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.cardView = cardView;
    this.divider = divider;
    this.firstContenderLogo = firstContenderLogo;
    this.firstContenderName = firstContenderName;
    this.firstContenderScore = firstContenderScore;
    this.firstContenderStar = firstContenderStar;
    this.firstGuideline = firstGuideline;
    this.leaderboardInfoContainer = leaderboardInfoContainer;
    this.leaderboardRoot = leaderboardRoot;
    this.leaderboardSubtitle = leaderboardSubtitle;
    this.leaderboardTitle = leaderboardTitle;
    this.secondContenderLogo = secondContenderLogo;
    this.secondContenderName = secondContenderName;
    this.secondContenderScore = secondContenderScore;
    this.secondContenderStar = secondContenderStar;
    this.secondGuideline = secondGuideline;
    this.thirdContenderLogo = thirdContenderLogo;
    this.thirdContenderName = thirdContenderName;
    this.thirdContenderScore = thirdContenderScore;
    this.thirdContenderStar = thirdContenderStar;
    this.yourLogo = yourLogo;
    this.yourName = yourName;
    this.yourScore = yourScore;
    this.yourScoreLabel = yourScoreLabel;
    this.yourScoreStar = yourScoreStar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLeaderboardCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root has no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLeaderboardCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is off here so inflate returns the card's own root. When attachToParent is true
    // it is added below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_leaderboard_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLeaderboardCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in the order below, and the first absent id decides the message. For example, if
    // both divider and yourName were missing, the message would name divider, because the block
    // breaks before reaching yourName.
    missingId: {
      // If rootView is not a ViewGroup, findChildViewById has no children to search and returns
      // null. That makes this first check fail, and the message names backgroundImage.
      id = R.id.backgroundImage;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.cardView;
      // findChildViewById returns its result as the declared type. A view of another class under
      // this id therefore raises ClassCastException here, instead of producing null.
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.firstContenderLogo;
      TextView firstContenderLogo = ViewBindings.findChildViewById(rootView, id);
      if (firstContenderLogo == null) {
        break missingId;
      }

      id = R.id.firstContenderName;
      TextView firstContenderName = ViewBindings.findChildViewById(rootView, id);
      if (firstContenderName == null) {
        break missingId;
      }

      id = R.id.firstContenderScore;
      TextView firstContenderScore = ViewBindings.findChildViewById(rootView, id);
      if (firstContenderScore == null) {
        break missingId;
      }

      id = R.id.firstContenderStar;
      TextView firstContenderStar = ViewBindings.findChildViewById(rootView, id);
      if (firstContenderStar == null) {
        break missingId;
      }

      id = R.id.firstGuideline;
      Guideline firstGuideline = ViewBindings.findChildViewById(rootView, id);
      if (firstGuideline == null) {
        break missingId;
      }

      id = R.id.leaderboardInfoContainer;
      ConstraintLayout leaderboardInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (leaderboardInfoContainer == null) {
        break missingId;
      }

      // The root is not looked up, because the child search covers only views beneath rootView and
      // would not find the root's own id. It is taken by cast instead. This step has no null check
      // and does not change id, and a root of another type throws ClassCastException before the
      // remaining lookups.
      ConstraintLayout leaderboardRoot = (ConstraintLayout) rootView;

      id = R.id.leaderboardSubtitle;
      TextView leaderboardSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (leaderboardSubtitle == null) {
        break missingId;
      }

      id = R.id.leaderboardTitle;
      TextView leaderboardTitle = ViewBindings.findChildViewById(rootView, id);
      if (leaderboardTitle == null) {
        break missingId;
      }

      // The second and third contender groups repeat the first group's logo, name, score and star
      // pattern, each under its own ids.
      id = R.id.secondContenderLogo;
      TextView secondContenderLogo = ViewBindings.findChildViewById(rootView, id);
      if (secondContenderLogo == null) {
        break missingId;
      }

      id = R.id.secondContenderName;
      TextView secondContenderName = ViewBindings.findChildViewById(rootView, id);
      if (secondContenderName == null) {
        break missingId;
      }

      id = R.id.secondContenderScore;
      TextView secondContenderScore = ViewBindings.findChildViewById(rootView, id);
      if (secondContenderScore == null) {
        break missingId;
      }

      id = R.id.secondContenderStar;
      TextView secondContenderStar = ViewBindings.findChildViewById(rootView, id);
      if (secondContenderStar == null) {
        break missingId;
      }

      id = R.id.secondGuideline;
      Guideline secondGuideline = ViewBindings.findChildViewById(rootView, id);
      if (secondGuideline == null) {
        break missingId;
      }

      id = R.id.thirdContenderLogo;
      TextView thirdContenderLogo = ViewBindings.findChildViewById(rootView, id);
      if (thirdContenderLogo == null) {
        break missingId;
      }

      id = R.id.thirdContenderName;
      TextView thirdContenderName = ViewBindings.findChildViewById(rootView, id);
      if (thirdContenderName == null) {
        break missingId;
      }

      id = R.id.thirdContenderScore;
      TextView thirdContenderScore = ViewBindings.findChildViewById(rootView, id);
      if (thirdContenderScore == null) {
        break missingId;
      }

      id = R.id.thirdContenderStar;
      TextView thirdContenderStar = ViewBindings.findChildViewById(rootView, id);
      if (thirdContenderStar == null) {
        break missingId;
      }

      // The "your" group is looked up last, so a failure here is reported only after every
      // contender and guideline view has been found.
      id = R.id.yourLogo;
      TextView yourLogo = ViewBindings.findChildViewById(rootView, id);
      if (yourLogo == null) {
        break missingId;
      }

      id = R.id.yourName;
      TextView yourName = ViewBindings.findChildViewById(rootView, id);
      if (yourName == null) {
        break missingId;
      }

      id = R.id.yourScore;
      TextView yourScore = ViewBindings.findChildViewById(rootView, id);
      if (yourScore == null) {
        break missingId;
      }

      id = R.id.yourScoreLabel;
      TextView yourScoreLabel = ViewBindings.findChildViewById(rootView, id);
      if (yourScoreLabel == null) {
        break missingId;
      }

      id = R.id.yourScoreStar;
      TextView yourScoreStar = ViewBindings.findChildViewById(rootView, id);
      if (yourScoreStar == null) {
        break missingId;
      }

      // The cast repeats the one made for leaderboardRoot, so that field and getRoot() refer to
      // the same object.
      return new ItemLeaderboardCardBinding((ConstraintLayout) rootView, backgroundImage, cardView,
          divider, firstContenderLogo, firstContenderName, firstContenderScore, firstContenderStar,
          firstGuideline, leaderboardInfoContainer, leaderboardRoot, leaderboardSubtitle,
          leaderboardTitle, secondContenderLogo, secondContenderName, secondContenderScore,
          secondContenderStar, secondGuideline, thirdContenderLogo, thirdContenderName,
          thirdContenderScore, thirdContenderStar, yourLogo, yourName, yourScore, yourScoreLabel,
          yourScoreStar);
    }
    // id holds the last value assigned before the break. For a failure at yourScoreStar, the
    // message names that id, since every earlier lookup succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
