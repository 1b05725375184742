/*
 * Connects a MainHomeFragment to the views of its inflated layout through ButterKnife. bind looks
 * up each view by id with findRequiredView and casts it into the matching fragment field. For the
 * four clickable views it also attaches a listener that forwards to the fragment's single onClick.
 * unbind sets all nine fields back to null, so the fields can only be read between bind and
 * unbind.
 */
package com.sl.sellmachine.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.xr.gyqb.R;

public class MainHomeFragment$$ViewBinder<T extends MainHomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required. The description string only feeds the error that ButterKnife
    // raises when the id is absent from the layout or the view has the wrong type.
    view = finder.findRequiredView(source, R.id.pulltorefreshscrollview, "field 'pullToRefreshScrollView'");
    target.pullToRefreshScrollView = finder.castView(view, R.id.pulltorefreshscrollview, "field 'pullToRefreshScrollView'");
    view = finder.findRequiredView(source, R.id.advert_view, "field 'adView'");
    target.adView = finder.castView(view, R.id.advert_view, "field 'adView'");
    view = finder.findRequiredView(source, R.id.layout_qrcode, "field 'layoutQrcode' and method 'onClick'");
    target.layoutQrcode = finder.castView(view, R.id.layout_qrcode, "field 'layoutQrcode'");
    // The debouncing listener ignores rapid repeat clicks. All four listeners call the same
    // onClick, which tells the views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_sellmachine, "field 'layoutSellmachine' and method 'onClick'");
    target.layoutSellmachine = finder.castView(view, R.id.layout_sellmachine, "field 'layoutSellmachine'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txtYuE, "field 'txtYuE'");
    target.txtYuE = finder.castView(view, R.id.txtYuE, "field 'txtYuE'");
    view = finder.findRequiredView(source, R.id.layoutYuE, "field 'layoutYuE' and method 'onClick'");
    target.layoutYuE = finder.castView(view, R.id.layoutYuE, "field 'layoutYuE'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.etSearch, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.etSearch, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.imgSearch, "field 'imgSearch' and method 'onClick'");
    target.imgSearch = finder.castView(view, R.id.imgSearch, "field 'imgSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.noscrolllistview, "field 'noscrolllistview'");
    target.noscrolllistview = finder.castView(view, R.id.noscrolllistview, "field 'noscrolllistview'");
  }

  /**
   * Clearing the fields drops the references to the destroyed view tree. The fragment's null
   * checks on pullToRefreshScrollView and adView after onDestroyView depend on this.
   */
  @Override
  public void unbind(T target) {
    target.pullToRefreshScrollView = null;
    target.adView = null;
    target.layoutQrcode = null;
    target.layoutSellmachine = null;
    target.txtYuE = null;
    target.layoutYuE = null;
    target.etSearch = null;
    target.imgSearch = null;
    target.noscrolllistview = null;
  }
}
