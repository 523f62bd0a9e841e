/*
 * Holds typed references to the views of the personal details layout so callers can reach them
 * without repeated id lookups. A caller gets an instance through inflate, which builds the layout
 * and hands its root to bind, or by calling bind on a view tree it already has. bind resolves each
 * required child by id in a fixed order and stops at the first one that is absent. The fields are
 * final and point at views inside the tree returned by getRoot. The binding keeps no other state,
 * so it lives only as long as that view tree.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.veldevan.viper.R;

public final class FragmentPersonalDetailsBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot. bind casts the incoming view to ConstraintLayout, so
   * a root of any other type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText cellphoneEditText;

  @NonNull
  public final TextInputEditText emailEditText;

  @NonNull
  public final Guideline guideline7;

  @NonNull
  public final TextInputEditText nameEditText;

  @NonNull
  public final ImageView profileDetailsIcon;

  @NonNull
  public final ProgressBar profileDetailsLoader;

  @NonNull
  public final AppCompatButton profileDetailsSaveButton;

  @NonNull
  public final TextView profileDetailsTitle;

  @NonNull
  public final TextInputLayout textInputLayout;

  @NonNull
  public final TextInputLayout textInputLayout3;

  @NonNull
  public final TextInputLayout textInputLayout4;

  /**
   * Private so that instances come only from bind, where every argument has already been found.
   * The constructor itself stores the references without checking them.
   */
  private FragmentPersonalDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText cellphoneEditText, @NonNull TextInputEditText emailEditText,
      @NonNull Guideline guideline7, @NonNull TextInputEditText nameEditText,
      @NonNull ImageView profileDetailsIcon, @NonNull ProgressBar profileDetailsLoader,
      @NonNull AppCompatButton profileDetailsSaveButton, @NonNull TextView profileDetailsTitle,
      @NonNull TextInputLayout textInputLayout, @NonNull TextInputLayout textInputLayout3,
      @NonNull TextInputLayout textInputLayout4) {
    this.rootView = rootView;
    this.cellphoneEditText = cellphoneEditText;
    this.emailEditText = emailEditText;
    this.guideline7 = guideline7;
    this.nameEditText = nameEditText;
    this.profileDetailsIcon = profileDetailsIcon;
    this.profileDetailsLoader = profileDetailsLoader;
    this.profileDetailsSaveButton = profileDetailsSaveButton;
    this.profileDetailsTitle = profileDetailsTitle;
    this.textInputLayout = textInputLayout;
    this.textInputLayout3 = textInputLayout3;
    this.textInputLayout4 = textInputLayout4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonalDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // This form passes no parent, so the root gets no layout params from one and is not attached
    // anywhere; the caller must add getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonalDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachment off, so the inflater can still build layout params that
    // match the parent. The root is then added by hand below, and only when asked. If
    // attachToParent is true and parent is null, the call fails at addView.
    View root = inflater.inflate(R.layout.fragment_personal_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so if it throws, the root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentPersonalDetailsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // For example, if nameEditText is absent, the three lookups before it succeed. The break then
    // leaves id holding nameEditText's id, and the message below names that resource.
    missingId: {
      id = com.alrajhitakaful.tarffag.R.id.cellphoneEditText;
      // findChildViewById searches the root's descendants but not the root itself, and returns
      // null when nothing matches.
      TextInputEditText cellphoneEditText = ViewBindings.findChildViewById(rootView, id);
      if (cellphoneEditText == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.emailEditText;
      TextInputEditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.guideline7;
      Guideline guideline7 = ViewBindings.findChildViewById(rootView, id);
      if (guideline7 == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.nameEditText;
      TextInputEditText nameEditText = ViewBindings.findChildViewById(rootView, id);
      if (nameEditText == null) {
        break missingId;
      }

      id = R.id.profileDetailsIcon;
      ImageView profileDetailsIcon = ViewBindings.findChildViewById(rootView, id);
      if (profileDetailsIcon == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.profileDetailsLoader;
      ProgressBar profileDetailsLoader = ViewBindings.findChildViewById(rootView, id);
      if (profileDetailsLoader == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.profileDetailsSaveButton;
      AppCompatButton profileDetailsSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (profileDetailsSaveButton == null) {
        break missingId;
      }

      id = R.id.profileDetailsTitle;
      TextView profileDetailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (profileDetailsTitle == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.textInputLayout;
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.textInputLayout3;
      TextInputLayout textInputLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout3 == null) {
        break missingId;
      }

      id = com.alrajhitakaful.tarffag.R.id.textInputLayout4;
      TextInputLayout textInputLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout4 == null) {
        break missingId;
      }

      // This line is reached only when all eleven lookups succeeded. The cast requires the
      // layout's root to be a ConstraintLayout.
      return new FragmentPersonalDetailsBinding((ConstraintLayout) rootView, cellphoneEditText,
          emailEditText, guideline7, nameEditText, profileDetailsIcon, profileDetailsLoader,
          profileDetailsSaveButton, profileDetailsTitle, textInputLayout, textInputLayout3,
          textInputLayout4);
    }
    // getResourceName turns the numeric id into a readable resource name for the message, and
    // callers see a NullPointerException for any missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
