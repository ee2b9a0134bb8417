/*
 * ButterKnife binder for ChooseDialog. bind finds the message text view and three buttons in the
 * source and stores the text view on the target. It also routes each button's clicks through a
 * debouncing listener to gotoMarket, feedback or noMore. unbind clears only the message field, so
 * the click listeners stay attached to their views.
 */
package com.lorvevia.ergedd.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorvevia.ergedd.R;

public class ChooseDialog$$ViewBinder<T extends ChooseDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when an id is absent, so the dialog layout must contain all four
    // ids.
    view = finder.findRequiredView(source, R.id.dialog_message, "field 'message'");
    target.message = finder.castView(view, R.id.dialog_message, "field 'message'");
    view = finder.findRequiredView(source, R.id.btn_market, "method 'gotoMarket'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v
      ) {
        target.gotoMarket(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_feedback, "method 'feedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v
      ) {
        target.feedback(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_nomore, "method 'noMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v
      ) {
        target.noMore(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.message = null;
  }
}
