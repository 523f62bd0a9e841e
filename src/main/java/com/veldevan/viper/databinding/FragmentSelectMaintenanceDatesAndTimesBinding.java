/*
 * Binds the views of a screen for choosing maintenance dates and times: three action buttons, a
 * progress bar, a guideline and six text views. Three of the text views are ordered first, second
 * and third selected date, and one is an empty-content message. A caller gets the binding from
 * inflate, which builds the layout and hands its root to bind, or calls bind on an existing tree.
 * bind requires all eleven views and throws, naming the first absent one, if any lookup fails.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

/**
 * Instances exist only through bind. Every field is final, so the binding stays tied to a single
 * inflated tree.
 */
public final class FragmentSelectMaintenanceDatesAndTimesBinding implements ViewBinding {
  /**
   * The outermost view, a ConstraintLayout, returned from getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton addDatesAndTimesButton;

  @NonNull
  public final AppCompatButton cancelDatesAndTimesButton;

  @NonNull
  public final AppCompatButton confirmDatesAndTimesButton;

  /**
   * A ProgressBar kept separate from the confirm button, so the caller can show progress for the
   * confirm action on its own view.
   */
  @NonNull
  public final ProgressBar confirmDatesProgress;

  /**
   * A text view held alongside the date fields; what it shows and when is decided by the code that
   * uses the binding.
   */
  @NonNull
  public final TextView emptyContentView;

  @NonNull
  public final TextView firstSelectedDate;

  /**
   * Required by bind like every other view, even though a guideline only positions other views and
   * draws nothing.
   */
  @NonNull
  public final Guideline guideline16;

  @NonNull
  public final TextView secondSelectedDate;

  @NonNull
  public final TextView selectedDates;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView thirdSelectedDate;

  /**
   * Stores the eleven views that bind has found; no checks happen here.
   */
  private FragmentSelectMaintenanceDatesAndTimesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton addDatesAndTimesButton,
      @NonNull AppCompatButton cancelDatesAndTimesButton,
      @NonNull AppCompatButton confirmDatesAndTimesButton,
      @NonNull ProgressBar confirmDatesProgress, @NonNull TextView emptyContentView,
      @NonNull TextView firstSelectedDate, @NonNull Guideline guideline16,
      @NonNull TextView secondSelectedDate, @NonNull TextView selectedDates,
      @NonNull TextView textView2, @NonNull TextView thirdSelectedDate) {
    this.rootView = rootView;
    this.addDatesAndTimesButton = addDatesAndTimesButton;
    this.cancelDatesAndTimesButton = cancelDatesAndTimesButton;
    this.confirmDatesAndTimesButton = confirmDatesAndTimesButton;
    this.confirmDatesProgress = confirmDatesProgress;
    this.emptyContentView = emptyContentView;
    this.firstSelectedDate = firstSelectedDate;
    this.guideline16 = guideline16;
    this.secondSelectedDate = secondSelectedDate;
    this.selectedDates = selectedDates;
    this.textView2 = textView2;
    this.thirdSelectedDate = thirdSelectedDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectMaintenanceDatesAndTimesBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root has no parent-derived layout parameters until a
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectMaintenanceDatesAndTimesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent but is told not to attach, so layout parameters suit that parent;
    // adding is done below if asked.
    View root = inflater.inflate(R.layout.fragment_select_maintenance_dates_and_times, parent, false);
    // Calling with attachToParent true requires a non-null parent, because addView is called on
    // it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind does the lookups, so a layout missing any required view throws here rather than later.
    return bind(root);
  }

  @NonNull
  public static FragmentSelectMaintenanceDatesAndTimesBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // The lookups run in alphabetical order of the field names, not in the order the views appear
    // on screen. If firstSelectedDate and thirdSelectedDate are both absent, the loop stops at
    // firstSelectedDate and the error names only that one.
    missingId: {
      id = com.alrajhitakaful.tarffag.R.id.addDatesAndTimesButton;
      AppCompatButton addDatesAndTimesButton = ViewBindings.findChildViewById(rootView, id);
      if (addDatesAndTimesButton == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.cancelDatesAndTimesButton;
      AppCompatButton cancelDatesAndTimesButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelDatesAndTimesButton == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.confirmDatesAndTimesButton;
      AppCompatButton confirmDatesAndTimesButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmDatesAndTimesButton == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.confirmDatesProgress;
      ProgressBar confirmDatesProgress = ViewBindings.findChildViewById(rootView, id);
      if (confirmDatesProgress == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.emptyContentView;
      TextView emptyContentView = ViewBindings.findChildViewById(rootView, id);
      if (emptyContentView == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.firstSelectedDate;
      TextView firstSelectedDate = ViewBindings.findChildViewById(rootView, id);
      if (firstSelectedDate == null) {
        break missingId;
      }

      id = R.id.guideline16;
      Guideline guideline16 = ViewBindings.findChildViewById(rootView, id);
      if (guideline16 == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.secondSelectedDate;
      TextView secondSelectedDate = ViewBindings.findChildViewById(rootView, id);
      if (secondSelectedDate == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.selectedDates;
      TextView selectedDates = ViewBindings.findChildViewById(rootView, id);
      if (selectedDates == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.thirdSelectedDate;
      TextView thirdSelectedDate = ViewBindings.findChildViewById(rootView, id);
      if (thirdSelectedDate == null) {
        break missingId;
      }

      // Reached only when all eleven lookups return views. rootView must be a ConstraintLayout or
      // the cast throws.
      return new FragmentSelectMaintenanceDatesAndTimesBinding((ConstraintLayout) rootView,
          addDatesAndTimesButton, cancelDatesAndTimesButton, confirmDatesAndTimesButton,
          confirmDatesProgress, emptyContentView, firstSelectedDate, guideline16, secondSelectedDate,
          selectedDates, textView2, thirdSelectedDate);
    }
    // id still holds the value set just before the failed lookup, so this name is the view that
    // stopped binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
