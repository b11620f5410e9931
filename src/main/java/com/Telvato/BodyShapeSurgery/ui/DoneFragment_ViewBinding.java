package com.Telvato.BodyShapeSurgery.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b;

import com.Telvato.BodyShapeSurgery.R;
import com.roughike.bottombar.BottomBar;

/**
 * Connects DoneFragment's layout views to its package-private fields. Field names and ids here
 * must stay in step with the annotated fields there.
 */
public class DoneFragment_ViewBinding implements Unbinder {
  private DoneFragment target;

  private View viewSwitcherView;

  public DoneFragment_ViewBinding(final DoneFragment target, View source) {
    this.target = target;

    target.imageView = b.a(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.imgBefore = b.a(source, R.id.imgBefore, "field 'imgBefore'", ImageView.class);
    target.imgAfter = b.a(source, R.id.imgAfter, "field 'imgAfter'", ImageView.class);
    target.bottomBar = b.a(source, R.id.bottomBar, "field 'bottomBar'", BottomBar.class);
    // The switcher is stored both as a typed field and as a raw view. Its clicks are forwarded to
    // DoneFragment.onClick, which checks the id.
    View view = b.a(source, R.id.viewSwitcher, "field 'viewSwitcher' and method 'onClick'");
    target.viewSwitcher = b.b(view, R.id.viewSwitcher, "field 'viewSwitcher'", ViewSwitcher.class);
    viewSwitcherView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View p0) {
        target.onClick(p0);
      }
    });
    target.contFrame = b.a(source, R.id.contFrame, "field 'contFrame'", FrameLayout.class);
    target.tvPath = b.a(source, R.id.tvPath, "field 'tvPath'", TextView.class);
  }
}
