package com.Telvato.BodyShapeSurgery.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b;

import com.Telvato.BodyShapeSurgery.R;
import com.startapp.android.publish.ads.banner.Banner;

/**
 * Every clickable view here forwards to HomeFragment.onClick, which switches on the view id. A new
 * button needs both a binding here and a case there.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View bGalleryView;
  private View cartView;
  private View bCameraView;
  private View bCreationsView;
  private View privacyView;
  private View gamesView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // bGallery is kept as a plain View, so no cast is needed.
    view = b.a(source, R.id.bGallery, "field 'bGallery' and method 'onClick'");
    target.bGallery = view;
    bGalleryView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View p0) {
        target.onClick(p0);
      }
    });
    // The cart is both a typed field and a click target.
    view = b.a(source, R.id.cart, "field 'cart' and method 'onClick'");
    target.cart = b.b(view, R.id.cart, "field 'cart'", TextView.class);
    cartView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View p0) {
        target.onClick(p0);
      }
    });
    // The banner is bound as a field only; it has no click handler.
    target.startAppBanner = b.a(source, R.id.startAppBanner, "field 'startAppBanner'", Banner.class);
    // bCamera, bCreations, privacy and games have click handlers but no fields in HomeFragment.
    // Only this class keeps references to them.
    view = b.a(source, R.id.bCamera, "method 'onClick'");
    bCameraView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View p0) {
        target.onClick(p0);
      }
    });
    view = b.a(source, R.id.bCreations, "method 'onClick'");
    bCreationsView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View p0) {
        target.onClick(p0);
      }
    });
    view = b.a(source, R.id.privacy, "method 'onClick'");
    privacyView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View p0) {
        target.onClick(p0);
      }
    });
    view = b.a(source, R.id.games, "method 'onClick'");
    gamesView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View p0) {
        target.onClick(p0);
      }
    });
  }
}
