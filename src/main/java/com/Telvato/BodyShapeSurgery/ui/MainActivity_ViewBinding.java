/*
 * Fills MainActivity's toolbar and banner fields from views found under a source view when
 * constructed, and unbind later sets those fields back to null.
 */
package com.Telvato.BodyShapeSurgery.ui;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Telvato.BodyShapeSurgery.R;
import com.startapp.android.publish.ads.banner.Banner;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // Both views are required, so a layout missing either id, or holding a view of another
        // type, fails here rather than leaving a null field.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.startAppBanner = Utils.findRequiredViewAsType(source, R.id.startAppBanner, "field 'startAppBanner'", Banner.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first means any second unbind call throws instead of running again.
        this.target = null;

        target.toolbar = null;
        target.startAppBanner = null;
    }
}
