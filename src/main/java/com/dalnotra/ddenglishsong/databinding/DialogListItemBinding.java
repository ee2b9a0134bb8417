/*
 * Binds a single list row: a LinearLayout root, also kept as container, and its one text view.
 * With only one required child, bind checks it directly and throws a NullPointerException naming
 * that ID when it is absent. No labeled block is needed to track which ID failed.
 */
package com.dalnotra.ddenglishsong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalnotra.ddenglishsong.R;

public final class DialogListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same LinearLayout as rootView.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView dialogListItemText;

  private DialogListItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull TextView dialogListItemText) {
    this.rootView = rootView;
    this.container = container;
    this.dialogListItemText = dialogListItemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. Attaching happens below via addView and requires
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogListItemBinding bind(@NonNull View rootView) {
    // Fails with ClassCastException before the text lookup if the root is not a LinearLayout.
    LinearLayout container = (LinearLayout) rootView;

    TextView dialogListItemText = rootView.findViewById(R.id.dialog_list_item_text);
    if (dialogListItemText == null) {
      // Reports the full name, e.g. "com.dalnotra.ddenglishsong:id/dialog_list_item_text".
      String missingId = rootView.getResources().getResourceName(R.id.dialog_list_item_text);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new DialogListItemBinding((LinearLayout) rootView, container, dialogListItemText);
  }
}
