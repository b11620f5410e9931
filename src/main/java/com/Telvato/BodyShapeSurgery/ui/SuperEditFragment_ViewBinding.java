/*
 * Binds the views of a SuperEditFragment layout to the fragment's fields, wires ten buttons to its
 * single click handler, and undoes all of it on unbind. The constructor looks up each view by id
 * in the source hierarchy and stores it on the target. It keeps its own references to the
 * clickable views so their listeners can be detached later. unbind must run once after the
 * constructor: it clears the target reference, nulls every field it filled and removes each
 * listener, and a second call throws.
 */
package com.Telvato.BodyShapeSurgery.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.Telvato.BodyShapeSurgery.R;
import com.Telvato.BodyShapeSurgery.component.StartPointSeekBar;
import com.google.android.material.tabs.TabLayout;

/**
 * A non-null target means the bindings are live; unbind sets it to null, which is how a repeated
 * unbind is detected.
 */
public final class SuperEditFragment_ViewBinding implements Unbinder {
    private SuperEditFragment target;
    /**
     * These clickable views are kept past construction only so unbind can set their listeners back
     * to null; each listener forwards to the same handler on the target.
     */
    private View viewCancel;
    private View viewBgDone;
    private View viewRotateLeft;
    private View viewRotateRight;
    private View viewVFlip;
    private View viewHFlip;
    private View viewInside;
    private View viewFill;
    private View viewTextCancel;
    private View viewTextDone;

   
    /**
     * source must be the root that contains every listed id. Each required lookup throws, with the
     * quoted field or method description in its message, if the id is absent or, for the typed
     * lookups, the view is not of the given class. So a layout edit that drops or retypes one of
     * these views fails here rather than later when the fragment touches the field.
     */
    public SuperEditFragment_ViewBinding(SuperEditFragment target, View source) {
        this.target = target;
        // No lookup depends on another, so their order among themselves does not matter, but all
        // of them run before any click listener is attached.
        target.flMain = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.flMain, "field 'flMain'", ViewGroup.class);
        target.iv_image = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
        target.ivBg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivBg, "field 'ivBg'", ImageView.class);
        target.ivBg1 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivBg1, "field 'ivBg1'", ImageView.class);
        target.ivBg2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivBg2, "field 'ivBg2'", ImageView.class);
        target.ivBg3 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivBg3, "field 'ivBg3'", ImageView.class);
        target.ivBg4 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivBg4, "field 'ivBg4'", ImageView.class);
        target.iv_original = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_original, "field 'iv_original'", ImageView.class);
        target.iv_bk_spiral = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_bk_spiral, "field 'iv_bk_spiral'", ImageView.class);
        target.iv_frnt_spiral = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_frnt_spiral, "field 'iv_frnt_spiral'", ImageView.class);
        target.iv_sketchy = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_sketchy, "field 'iv_sketchy'", ImageView.class);
        target.ivtopFrame = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivtopFrame, "field 'ivtopFrame'", ImageView.class);
        target.watermark = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.watermark, "field 'watermark'", TextView.class);
        target.flcontainer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.flcontainer, "field 'flcontainer'", ViewGroup.class);
        // The field and id names differ here: tabLayout is filled from tlBottomLayout, so renaming
        // either side must keep this pairing.
        target.tabLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tlBottomLayout, "field 'tabLayout'", TabLayout.class);
        target.rv_sketchColor = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_sketchColor, "field 'rv_sketchColor'", RecyclerView.class);
        target.llSketchEdit = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.llSketchEdit, "field 'llSketchEdit'", ViewGroup.class);
        target.tlTextTools = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tlTextTools, "field 'tlTextTools'", TabLayout.class);
        target.rvRatio = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rvRatio, "field 'rvRatio'", RecyclerView.class);
        target.rvSpiral = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rvSpiral, "field 'rvSpiral'", RecyclerView.class);
        // Another mismatched pair: the camel-case field rvSketchModes comes from the underscored
        // id rv_sketchModes.
        target.rvSketchModes = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_sketchModes, "field 'rvSketchModes'", RecyclerView.class);
        target.rvtopFrame = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rvtopFrame, "field 'rvtopFrame'", RecyclerView.class);
        target.flblurimages = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.flblurimages, "field 'flblurimages'", ViewGroup.class);
        target.llsquareblur = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.llsquareblur, "field 'llsquareblur'", ViewGroup.class);
        target.sb_blurness = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.sb_blurness, "field 'sb_blurness'", StartPointSeekBar.class);
        target.sb_squareCount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.sb_squareCount, "field 'sb_squareCount'", StartPointSeekBar.class);
        target.sb_blur = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.sb_blur, "field 'sb_blur'", StartPointSeekBar.class);
        target.rv_color = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_color, "field 'rv_color'", RecyclerView.class);
        target.rv_list = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
        target.rvBgList = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rvBgList, "field 'rvBgList'", RecyclerView.class);
        target.bg_sub_tools = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.bg_sub_tools, "field 'bg_sub_tools'", ViewGroup.class);
        target.tools = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tools, "field 'tools'", ViewGroup.class);
        target.tv_bgtitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_bgtitle, "field 'tv_bgtitle'", TextView.class);
        target.rv_font = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_font, "field 'rv_font'", RecyclerView.class);
        target.rv_textcolor = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_textcolor, "field 'rv_textcolor'", RecyclerView.class);
        target.rvTextures = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rvTextures, "field 'rvTextures'", RecyclerView.class);
        target.rv_shadow_color = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_shadow_color, "field 'rv_shadow_color'", RecyclerView.class);
        target.sb_text_opacity = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.sb_text_opacity, "field 'sb_text_opacity'", StartPointSeekBar.class);
        target.sb_sketchline = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.sb_sketchline, "field 'sb_sketchline'", StartPointSeekBar.class);
        target.textSelected = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.textSelected, "field 'textSelected'", EditText.class);
        target.rlSubTool = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rlSubTool, "field 'rlSubTool'", RelativeLayout.class);
        // This is an untyped lookup, so any view class at llViewText satisfies it, and the field
        // is a plain View under a different name from its id.
        target.viewText = butterknife.internal.Utils.findRequiredView(source, R.id.llViewText, "field 'viewText'");
        // The description names the handler rather than a field; it only appears in the exception
        // raised if iv_cancel is missing.
        viewCancel = butterknife.internal.Utils.findRequiredView(source, R.id.iv_cancel, "method 'onClick$app_release'");
        // DebouncingOnClickListener hands clicks to doClick but drops further clicks, on this or
        // any other debounced view, until the main thread has run its next queued task. A fast
        // double tap therefore triggers the handler once.
        viewCancel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // This uses the constructor parameter target, not this.target, so the callback
                // would still reach the fragment after unbind nulls the field; removing the
                // listener in unbind is what stops that.
                target.onClick$app_release(clickedView);
            }
        });
        // Every button passes itself as clickedView to the same onClick$app_release, so the
        // clicked view's identity is the only thing that tells iv_bgdone from iv_cancel.
        viewBgDone = butterknife.internal.Utils.findRequiredView(source, R.id.iv_bgdone, "method 'onClick$app_release'");
        viewBgDone.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick$app_release(clickedView);
            }
        });
        // The rotate and flip buttons follow the same pattern: one lookup that throws if the id is
        // missing, then one debounced listener forwarding to the shared handler.
        viewRotateLeft = butterknife.internal.Utils.findRequiredView(source, R.id.iv_rotatel, "method 'onClick$app_release'");
        viewRotateLeft.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick$app_release(clickedView);
            }
        });
        viewRotateRight = butterknife.internal.Utils.findRequiredView(source, R.id.iv_rotater, "method 'onClick$app_release'");
        viewRotateRight.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick$app_release(clickedView);
            }
        });
        viewVFlip = butterknife.internal.Utils.findRequiredView(source, R.id.iv_vflip, "method 'onClick$app_release'");
        viewVFlip.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick$app_release(clickedView);
            }
        });
        viewHFlip = butterknife.internal.Utils.findRequiredView(source, R.id.iv_hflip, "method 'onClick$app_release'");
        viewHFlip.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick$app_release(clickedView);
            }
        });
        // iv_inside and iv_fill are bound exactly like the others; both clicks end in
        // onClick$app_release with their own view as argument.
        viewInside = butterknife.internal.Utils.findRequiredView(source, R.id.iv_inside, "method 'onClick$app_release'");
        viewInside.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick$app_release(clickedView);
            }
        });
        viewFill = butterknife.internal.Utils.findRequiredView(source, R.id.iv_fill, "method 'onClick$app_release'");
        viewFill.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick$app_release(clickedView);
            }
        });
        viewTextCancel = butterknife.internal.Utils.findRequiredView(source, R.id.iv_text_cancel, "method 'onClick$app_release'");
        viewTextCancel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick$app_release(clickedView);
            }
        });
        // This is the last button. Adding another one needs a new field, a block like this, and a
        // matching pair of lines in unbind.
        viewTextDone = butterknife.internal.Utils.findRequiredView(source, R.id.iv_text_done, "method 'onClick$app_release'");
        viewTextDone.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick$app_release(clickedView);
            }
        });
    }

    /**
     * Reads this.target into a local and clears the field before doing anything else. A second
     * call then sees null and throws IllegalStateException instead of touching a fragment whose
     * views were already released.
     */
    @Override
    public void unbind() {
        SuperEditFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's fields lets the view hierarchy be collected while the fragment
        // instance lives on; any fragment code that reads these fields after unbind sees null.
        target.flMain = null;
        target.iv_image = null;
        target.ivBg = null;
        target.ivBg1 = null;
        target.ivBg2 = null;
        target.ivBg3 = null;
        target.ivBg4 = null;
        target.iv_original = null;
        target.iv_bk_spiral = null;
        target.iv_frnt_spiral = null;
        target.iv_sketchy = null;
        target.ivtopFrame = null;
        target.watermark = null;
        target.flcontainer = null;
        target.tabLayout = null;
        target.rv_sketchColor = null;
        target.llSketchEdit = null;
        target.tlTextTools = null;
        target.rvRatio = null;
        target.rvSpiral = null;
        target.rvSketchModes = null;
        target.rvtopFrame = null;
        target.flblurimages = null;
        target.llsquareblur = null;
        target.sb_blurness = null;
        target.sb_squareCount = null;
        target.sb_blur = null;
        target.rv_color = null;
        target.rv_list = null;
        target.rvBgList = null;
        target.bg_sub_tools = null;
        target.tools = null;
        target.tv_bgtitle = null;
        target.rv_font = null;
        target.rv_textcolor = null;
        target.rvTextures = null;
        target.rv_shadow_color = null;
        target.sb_text_opacity = null;
        target.sb_sketchline = null;
        target.textSelected = null;
        target.rlSubTool = null;
        target.viewText = null;

        // Clearing the listeners drops the buttons' references back to the fragment.
        viewCancel.setOnClickListener(null);
        // The binding's own reference is dropped right after the listener, so it keeps no path to
        // the button.
        viewCancel = null;
        viewBgDone.setOnClickListener(null);
        viewBgDone = null;
        viewRotateLeft.setOnClickListener(null);
        viewRotateLeft = null;
        viewRotateRight.setOnClickListener(null);
        viewRotateRight = null;
        viewVFlip.setOnClickListener(null);
        viewVFlip = null;
        viewHFlip.setOnClickListener(null);
        viewHFlip = null;
        viewInside.setOnClickListener(null);
        viewInside = null;
        viewFill.setOnClickListener(null);
        viewFill = null;
        viewTextCancel.setOnClickListener(null);
        viewTextCancel = null;
        viewTextDone.setOnClickListener(null);
        // After this step neither the binding nor the fragment holds any of the views bound in the
        // constructor.
        viewTextDone = null;
    }

  }
