/*
 * Binds HomeFragment's fields to its layout and routes clicks on six views to HomeFragment.onClick
 * through debouncing listeners; unbind clears the fields and listeners. Each view with a listener
 * is kept in its own field here so that unbind can reach it.
 */
package com.Telvato.BodyShapeSurgery.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Telvato.BodyShapeSurgery.R;
import com.startapp.android.publish.ads.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Only bGallery and cart also fill fields on the target; bCamera, bCreations, privacy and games
   * are held only here, for unbind.
   */
  private View bGalleryView;
  private View cartView;
  private View bCameraView;
  private View bCreationsView;
  private View privacyView;
  private View gamesView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // A missing view throws an exception naming the field and method, so each id must exist in the
    // layout.
    view = Utils.findRequiredView(source, R.id.bGallery, "field 'bGallery' and method 'onClick'");
    target.bGallery = view;
    bGalleryView = view;
    // All six listeners call the same onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cart, "field 'cart' and method 'onClick'");
    target.cart = Utils.castView(view, R.id.cart, "field 'cart'", TextView.class);
    cartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.startAppBanner = Utils.findRequiredViewAsType(source, R.id.startAppBanner, "field 'startAppBanner'", Banner.class);
    // This view has no field on the target; the listener is its only binding.
    view = Utils.findRequiredView(source, R.id.bCamera, "method 'onClick'");
    bCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bCreations, "method 'onClick'");
    bCreationsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy, "method 'onClick'");
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.games, "method 'onClick'");
    gamesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bGallery = null;
    target.cart = null;
    target.startAppBanner = null;

    // Clearing the listeners drops the views' references back to the fragment.
    bGalleryView.setOnClickListener(null);
    bGalleryView = null;
    cartView.setOnClickListener(null);
    cartView = null;
    bCameraView.setOnClickListener(null);
    bCameraView = null;
    bCreationsView.setOnClickListener(null);
    bCreationsView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    gamesView.setOnClickListener(null);
    gamesView = null;
  }
}
