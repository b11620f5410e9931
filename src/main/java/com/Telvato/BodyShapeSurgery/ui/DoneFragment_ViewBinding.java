/*
 * Binds DoneFragment's fields to the views of its inflated layout and forwards clicks on the
 * ViewSwitcher to DoneFragment.onClick; unbind undoes both.
 */
package com.Telvato.BodyShapeSurgery.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Telvato.BodyShapeSurgery.R;
import com.roughike.bottombar.BottomBar;

public class DoneFragment_ViewBinding implements Unbinder {
  private DoneFragment target;

  /**
   * Kept so that unbind can still detach the click listener after the target's field has been
   * cleared.
   */
  private View viewSwitcherView;

  public DoneFragment_ViewBinding(final DoneFragment target, View source) {
    this.target = target;

    // Each findRequired call throws an exception naming the field if the layout lacks the view or
    // it has the wrong type, so layout ids and field types must stay in step.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.imgBefore = Utils.findRequiredViewAsType(source, R.id.imgBefore, "field 'imgBefore'", ImageView.class);
    target.imgAfter = Utils.findRequiredViewAsType(source, R.id.imgAfter, "field 'imgAfter'", ImageView.class);
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottomBar, "field 'bottomBar'", BottomBar.class);
    View view = Utils.findRequiredView(source, R.id.viewSwitcher, "field 'viewSwitcher' and method 'onClick'");
    target.viewSwitcher = Utils.castView(view, R.id.viewSwitcher, "field 'viewSwitcher'", ViewSwitcher.class);
    viewSwitcherView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // a quick double tap flips the switcher once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.contFrame = Utils.findRequiredViewAsType(source, R.id.contFrame, "field 'contFrame'", FrameLayout.class);
    target.tvPath = Utils.findRequiredViewAsType(source, R.id.tvPath, "field 'tvPath'", TextView.class);
  }

  @Override
  public void unbind() {
    DoneFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.imgBefore = null;
    target.imgAfter = null;
    target.bottomBar = null;
    target.viewSwitcher = null;
    target.contFrame = null;
    target.tvPath = null;

    viewSwitcherView.setOnClickListener(null);
    viewSwitcherView = null;
  }
}
