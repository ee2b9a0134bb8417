/*
 * Connects the upgrade dialog's message view and two buttons to the dialog. bind stores the
 * TextView in the target's message field and sets debouncing listeners that forward clicks on the
 * cancel and OK buttons. Lookups fail if an id is missing, and unbind clears the stored field.
 */
package com.lorvevia.ergedd.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorvevia.ergedd.R;

public class UpgradeDialog$$ViewBinder<T extends UpgradeDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dialog_message, "field 'message'");
    // castView checks the found view's type against TextView and names the field in the error when
    // it does not match.
    target.message = finder.<TextView>castView(view, R.id.dialog_message, "field 'message'");
    view = finder.findRequiredView(source, R.id.button_cancel, "method 'onCancelClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCancelClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.button_ok, "method 'onOkClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onOkClick(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field needs clearing; the listeners stay on the views.
    target.message = null;
  }
}
