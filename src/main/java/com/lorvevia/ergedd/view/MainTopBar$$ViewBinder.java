/*
 * ButterKnife binder for MainTopBar. bind stores the age text view and the header image view on
 * the target. It also wires debouncing click listeners on the search view and the header container
 * to onSearchClcik and onHeaderClick. The click views are looked up but not stored, so unbind only
 * nulls age and header.
 */
package com.lorvevia.ergedd.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorvevia.ergedd.R;

public class MainTopBar$$ViewBinder<T extends MainTopBar> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.age_text, "field 'age'");
    target.age = finder.castView(view, R.id.age_text, "field 'age'");
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = finder.castView(view, R.id.header, "field 'header'");
    view = finder.findRequiredView(source, R.id.search, "method 'onSearchClcik'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v
      ) {
        target.onSearchClcik(v);
      }
    });
    // The header click comes from header_container, a different id from the header image bound
    // above.
    view = finder.findRequiredView(source, R.id.header_container, "method 'onHeaderClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v
      ) {
        target.onHeaderClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.age = null;
    target.header = null;
  }
}
