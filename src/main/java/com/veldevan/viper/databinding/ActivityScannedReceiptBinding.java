/*
 * Binds the activity_scanned_receipt layout. The screen holds a PhotoView, a WizardStepIndicator,
 * back and next buttons, an EditText with its container, a name TextView and two RelativeLayout
 * sections. inflate builds the view tree and passes it to bind. bind checks ten required ids in
 * turn and returns a holder of final references, or throws for the first id it cannot find.
 * getRoot returns the outer RelativeLayout.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.veldevan.viper.R;
import com.veldevan.viper.view.WizardStepIndicator;

public final class ActivityScannedReceiptBinding implements ViewBinding {
  /**
   * Outer container of the screen, exposed only via getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnBack;

  @NonNull
  public final AppCompatButton btnNext;

  @NonNull
  public final View divider;

  @NonNull
  public final EditText etextValue;

  /**
   * Typed as the app's own WizardStepIndicator, so bind fails with a ClassCastException if the
   * view under this id has another class.
   */
  @NonNull
  public final WizardStepIndicator indicator;

  /**
   * Typed as the PhotoView class from the photoview library, not as a plain ImageView.
   */
  @NonNull
  public final PhotoView ivPhoto;

  /**
   * Second RelativeLayout section, distinct from layoutWizard and from the root.
   */
  @NonNull
  public final RelativeLayout layoutProgress;

  @NonNull
  public final LinearLayout layoutValue;

  @NonNull
  public final RelativeLayout layoutWizard;

  @NonNull
  public final TextView tvName;

  private ActivityScannedReceiptBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnBack, @NonNull AppCompatButton btnNext, @NonNull View divider,
      @NonNull EditText etextValue, @NonNull WizardStepIndicator indicator,
      @NonNull PhotoView ivPhoto, @NonNull RelativeLayout layoutProgress,
      @NonNull LinearLayout layoutValue, @NonNull RelativeLayout layoutWizard,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnNext = btnNext;
    this.divider = divider;
    this.etextValue = etextValue;
    this.indicator = indicator;
    this.ivPhoto = ivPhoto;
    this.layoutProgress = layoutProgress;
    this.layoutValue = layoutValue;
    this.layoutWizard = layoutWizard;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScannedReceiptBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form for callers that attach the root themselves, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScannedReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; the parent is used only for layout params, and a
    // true attachToParent with a null parent would fail at addView.
    View root = inflater.inflate(R.layout.activity_scanned_receipt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScannedReceiptBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups stop at the first null. Because id was set just before that lookup, it still names
    // the missing view. For example, a missing indicator reports R.id.indicator after btn_back,
    // btn_next, divider and etext_value have passed.
    missingId: {
      id = R.id.btn_back;
      AppCompatButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_next;
      AppCompatButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.etext_value;
      EditText etextValue = ViewBindings.findChildViewById(rootView, id);
      if (etextValue == null) {
        break missingId;
      }

      id = R.id.indicator;
      WizardStepIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      PhotoView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.layout_progress;
      RelativeLayout layoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgress == null) {
        break missingId;
      }

      id = R.id.layout_value;
      LinearLayout layoutValue = ViewBindings.findChildViewById(rootView, id);
      if (layoutValue == null) {
        break missingId;
      }

      id = R.id.layout_wizard;
      RelativeLayout layoutWizard = ViewBindings.findChildViewById(rootView, id);
      if (layoutWizard == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only when all ten views resolved; the root cast assumes a RelativeLayout.
      return new ActivityScannedReceiptBinding((RelativeLayout) rootView, btnBack, btnNext, divider,
          etextValue, indicator, ivPhoto, layoutProgress, layoutValue, layoutWizard, tvName);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
