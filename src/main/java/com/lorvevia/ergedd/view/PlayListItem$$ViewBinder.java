/*
 * ButterKnife binder for PlayListItem. It looks up and casts the cover, title and counts views
 * from the source and stores them on the target, and unbind nulls the same three fields. No click
 * listeners are attached.
 */
package com.lorvevia.ergedd.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorvevia.ergedd.R;

public class PlayListItem$$ViewBinder<T extends PlayListItem> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cover, "field 'cover'");
    target.cover = finder.castView(view, R.id.cover, "field 'cover'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.counts, "field 'counts'");
    target.counts = finder.castView(view, R.id.counts, "field 'counts'");
  }

  @Override public void unbind(T target) {
    target.cover = null;
    target.title = null;
    target.counts = null;
  }
}
