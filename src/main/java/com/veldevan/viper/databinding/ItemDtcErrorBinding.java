/*
 * Binds the DTC error list item: a LinearLayout root holding one TextView. The TextView is found
 * by id once and kept in final fields.
 */
package com.veldevan.viper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevan.viper.R;

public final class ItemDtcErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dtcErrorItemCode;

  private ItemDtcErrorBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dtcErrorItemCode) {
    this.rootView = rootView;
    this.dtcErrorItemCode = dtcErrorItemCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDtcErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container supplies layout params to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDtcErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false and then attaches by hand, so bind gets the item root rather
    // than the parent. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_dtc_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDtcErrorBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block exits early when the child is missing, so the code after it builds the
    // error from the id that was last tried.
    missingId: {
      id = R.id.dtcErrorItemCode;
      TextView dtcErrorItemCode = ViewBindings.findChildViewById(rootView, id);
      if (dtcErrorItemCode == null) {
        break missingId;
      }

      // The cast requires the root view to be a LinearLayout.
      return new ItemDtcErrorBinding((LinearLayout) rootView, dtcErrorItemCode);
    }
    // A missing child throws a NullPointerException naming the full resource name of its id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
