/*
 * Butter Knife binder for DownloadActivity: bind looks up each required view by id in the source,
 * casts it into the activity's matching field, and gives both download buttons a debounced click
 * listener that routes to onViewClicked. unbind clears the same seven fields. bind must run after
 * the layout is in place, because findRequiredView throws when an id cannot be found.
 */
package com.belsavex.weifeng.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belsavex.weifeng.R;

public class DownloadActivity$$ViewBinder<T extends DownloadActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup; each click listener is attached right after its own lookup, before
    // view is reassigned to the next id.
    View view;
    view = finder.findRequiredView(source, R.id.app_toolbar_title_tv, "field 'appToolbarTitleTv'");
    target.appToolbarTitleTv = finder.castView(view, R.id.app_toolbar_title_tv, "field 'appToolbarTitleTv'");
    view = finder.findRequiredView(source, R.id.wi710_download_progress, "field 'wi710DownloadProgress'");
    target.wi710DownloadProgress = finder.castView(view, R.id.wi710_download_progress, "field 'wi710DownloadProgress'");
    // The description names both the field and the click method, so an error for a missing view
    // mentions both.
    view = finder.findRequiredView(source, R.id.wi710_download_or_enter_tv, "field 'wi710DownloadOrEnterTv' and method 'onViewClicked'");
    target.wi710DownloadOrEnterTv = finder.castView(view, R.id.wi710_download_or_enter_tv, "field 'wi710DownloadOrEnterTv'");
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled and re-enabled, so a fast double tap reaches onViewClicked only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
    view = finder.findRequiredView(source, R.id.wi710_instruction_book_detail, "field 'wi710InstructionBookDetail'");
    target.wi710InstructionBookDetail = finder.castView(view, R.id.wi710_instruction_book_detail, "field 'wi710InstructionBookDetail'");
    view = finder.findRequiredView(source, R.id.wi310_download_progress, "field 'wi310DownloadProgress'");
    target.wi310DownloadProgress = finder.castView(view, R.id.wi310_download_progress, "field 'wi310DownloadProgress'");
    view = finder.findRequiredView(source, R.id.wi310_download_or_enter_tv, "field 'wi310DownloadOrEnterTv' and method 'onViewClicked'");
    target.wi310DownloadOrEnterTv = finder.castView(view, R.id.wi310_download_or_enter_tv, "field 'wi310DownloadOrEnterTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
    view = finder.findRequiredView(source, R.id.wi310_instruction_book_detail, "field 'wi310InstructionBookDetail'");
    target.wi310InstructionBookDetail = finder.castView(view, R.id.wi310_instruction_book_detail, "field 'wi310InstructionBookDetail'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's references to its views; the click listeners remain
    // set on the views themselves.
    target.appToolbarTitleTv = null;
    target.wi710DownloadProgress = null;
    target.wi710DownloadOrEnterTv = null;
    target.wi710InstructionBookDetail = null;
    target.wi310DownloadProgress = null;
    target.wi310DownloadOrEnterTv = null;
    target.wi310InstructionBookDetail = null;
  }
}
