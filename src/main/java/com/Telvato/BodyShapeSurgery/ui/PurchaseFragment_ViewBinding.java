/*
 * Binds a PurchaseFragment to its layout. The three purchase buttons and the cancel image are each
 * found once, cast to their field type and given a listener that forwards to the fragment's
 * onClick(View). The video view is bound as a field only. unbind() clears the five fields, then
 * removes the four listeners through the references kept here, and throws if the bindings were
 * already cleared.
 */
package com.Telvato.BodyShapeSurgery.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Telvato.BodyShapeSurgery.R;

public class PurchaseFragment_ViewBinding implements Unbinder {
  private PurchaseFragment target;

  /**
   * The four clickable views are kept here so their listeners can be removed after the fragment's
   * fields are nulled.
   */
  private View adfreeView;

  private View featurefreeView;

  private View onetimeView;

  private View cancelView;

  public PurchaseFragment_ViewBinding(final PurchaseFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click listener. findRequiredView throws if the id
    // is absent, castView throws if the view is not a Button, and both errors name the field.
    view = Utils.findRequiredView(source, R.id.adfree, "field 'adfree' and method 'onClick'");
    target.adfree = Utils.castView(view, R.id.adfree, "field 'adfree'", Button.class);
    adfreeView = view;
    // Debouncing drops a repeat tap that arrives before the first one is handled, so a quick
    // double tap does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.featurefree, "field 'featurefree' and method 'onClick'");
    target.featurefree = Utils.castView(view, R.id.featurefree, "field 'featurefree'", Button.class);
    featurefreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video, "field 'videoView'", VideoView.class);
    view = Utils.findRequiredView(source, R.id.onetime, "field 'onetime' and method 'onClick'");
    target.onetime = Utils.castView(view, R.id.onetime, "field 'onetime'", Button.class);
    onetimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClick'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", ImageView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PurchaseFragment target = this.target;
    // target doubles as the bound flag: null means unbind() already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adfree = null;
    target.featurefree = null;
    target.videoView = null;
    target.onetime = null;
    target.cancel = null;

    // Clearing the listeners drops the views' references back to the fragment.
    adfreeView.setOnClickListener(null);
    adfreeView = null;
    featurefreeView.setOnClickListener(null);
    featurefreeView = null;
    onetimeView.setOnClickListener(null);
    onetimeView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
