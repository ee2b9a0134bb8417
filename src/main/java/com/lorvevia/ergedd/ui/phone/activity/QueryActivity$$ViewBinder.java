/*
 * Copies the four views of the query screen into the activity's fields on bind and clears those
 * fields on unbind, so those fields cannot be private.
 */
package com.lorvevia.ergedd.ui.phone.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lorvevia.ergedd.R;

public class QueryActivity$$ViewBinder<T extends QueryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field if the layout lacks the id; castView
    // then casts the view to the field's type.
    view = finder.findRequiredView(source, R.id.year, "field 'year'");
    target.year = finder.castView(view, R.id.year, "field 'year'");
    view = finder.findRequiredView(source, R.id.month, "field 'month'");
    target.month = finder.castView(view, R.id.month, "field 'month'");
    view = finder.findRequiredView(source, R.id.text_boy, "field 'textBoy'");
    target.textBoy = finder.castView(view, R.id.text_boy, "field 'textBoy'");
    view = finder.findRequiredView(source, R.id.text_girl, "field 'textGirl'");
    target.textGirl = finder.castView(view, R.id.text_girl, "field 'textGirl'");
  }

  @Override
  public void unbind(T target) {
    // Drops each view reference so the activity no longer holds its views once unbound.
    target.year = null;
    target.month = null;
    target.textBoy = null;
    target.textGirl = null;
  }
}
