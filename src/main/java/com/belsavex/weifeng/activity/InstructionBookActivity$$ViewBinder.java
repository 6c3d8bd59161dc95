/*
 * Binds the instruction screen's product spinner, content container and toolbar title from the
 * layout into the activity, and nulls the same three fields on unbind.
 */
package com.belsavex.weifeng.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belsavex.weifeng.R;

/**
 * All three IDs must be present in the source or bind fails. The quoted field names identify which
 * lookup or cast failed.
 */
public class InstructionBookActivity$$ViewBinder<T extends InstructionBookActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.product_list_sp, "field 'productListSp'");
    target.productListSp = finder.castView(view, R.id.product_list_sp, "field 'productListSp'");
    view = finder.findRequiredView(source, R.id.instruction_container, "field 'frameLayout'");
    target.frameLayout = finder.castView(view, R.id.instruction_container, "field 'frameLayout'");
    view = finder.findRequiredView(source, R.id.app_toolbar_title_tv, "field 'appToolBarTitleTv'");
    target.appToolBarTitleTv = finder.castView(view, R.id.app_toolbar_title_tv, "field 'appToolBarTitleTv'");
  }

  @Override public void unbind(T target) {
    target.productListSp = null;
    target.frameLayout = null;
    target.appToolBarTitleTv = null;
  }
}
