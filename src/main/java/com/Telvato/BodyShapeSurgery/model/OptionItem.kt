/*
 * Describes one selectable option in an editor screen: a title, an optional tag, drawable resource
 * ids for its icon, preview, back and front layers, and an aspect ratio. Each secondary
 * constructor fills a different subset of these fields, and any field left unset keeps 0, or stays
 * uninitialized for the lateinit strings. The catalogue properties below are instance getters that
 * build a fresh ArrayList on every read, so callers reach them through an instance such as the
 * shared empty one.
 */
package com.Telvato.BodyShapeSurgery.model

import com.Telvato.BodyShapeSurgery.R

class OptionItem {
    /**
     * Every constructor sets this except the no-arg one and the three-resource one; reading it on
     * those items throws UninitializedPropertyAccessException.
     */
    lateinit var title: String
    /**
     * Only the (title, tag, icon) constructor assigns this, so reading it on any other item
     * throws.
     */
    lateinit var tag: String
    var iconRes = 0 //resId of selection icon
        private set
    /**
     * Equal to iconRes when set by the three-resource or (resId, title) constructor; the other
     * constructors leave it 0.
     */
    var thumbRes = 0 //resId of preview icon
        private set
    /**
     * Stays 0 unless the three-resource constructor sets it; the overlay list passes 0 for its
     * ic_none entry.
     */
    var backRes = 0 //bg resId
        private set
    /**
     * The overlay list passes 0 here for its ic_none entry and for each wing entry, which supply
     * only a back resource.
     */
    var frontRes = 0 //front resId
        private set
    /**
     * Width divided by height, set only by the ratio constructor: "16:9" stores 16 / 9 =
     * 1.7777778, "3:4" stores 0.75, and "Screen" stores 0f.
     */
    var ratio = 0f
        private set
    private var label = ""

    lateinit var lightFxList: List<OptionItem>

    companion object {
        // Built by the private no-arg constructor, so all resource ids and the ratio are 0 and
        // title and tag are uninitialized; the same instance is returned on every read of empty.
        private val EMPTY = OptionItem()

        val empty: OptionItem
            get() = EMPTY
    }

    /**
     * Private, so EMPTY is the only item created without arguments.
     */
    private constructor() {}

    /**
     * Used by the overlay list; the preview mirrors the selection icon, so thumbRes equals
     * iconRes.
     */
    constructor(iconRes: Int, backRes: Int, frontRes: Int) {
        this.iconRes = iconRes
        thumbRes = iconRes
        this.frontRes = frontRes
        this.backRes = backRes
    }

    /**
     * Resource first and title second; unlike the (title, icon) form, this one also sets thumbRes.
     * The sketch and texture lists use this order.
     */
    constructor(resId: Int, title: String) {
        thumbRes = resId
        iconRes = resId
        this.title = title
    }

    /**
     * Title first and resource second; thumbRes stays 0 here. The background list uses this order,
     * so swapping the arguments picks the other constructor.
     */
    constructor(title: String, icon: Int) {
        this.title = title
        iconRes = icon
    }

    /**
     * The Float third argument is what separates this from the (title, tag, icon) constructor; the
     * ratio list uses it.
     */
    constructor(title: String, icon: Int, ratio: Float) {
        this.title = title
        this.ratio = ratio
        iconRes = icon
    }

    /**
     * A String second argument selects this constructor; the effects list passes the same text as
     * both title and tag.
     */
    constructor(title: String, tag: String, icon: Int) {
        this.title = title
        this.tag = tag
        iconRes = icon
    }

    //Effects
    val effects: List<OptionItem>
        get() = arrayListOf(
            OptionItem("Spiral", "Spiral", R.drawable.ic_spiral),
            OptionItem("Blur", "Blur", R.drawable.ic_blur),
            OptionItem("Background", "Background", R.drawable.ic_background),
            OptionItem("Sketch", "Sketch", R.drawable.ic_sketch),
            OptionItem("Fit", "Fit", R.drawable.ic_fit),
            OptionItem("Tools", "Tools", R.drawable.ic_tools)
        )
    //Ratios
    val ratios: List<OptionItem>
        get() = arrayListOf(
            OptionItem("Screen", R.drawable.ic_adjust, 0f),
            OptionItem("1:1", R.drawable.ic_adjust, 1f),
            OptionItem("4:3", R.drawable.ic_adjust, 1.3333f),
            OptionItem("3:4", R.drawable.ic_adjust, 0.75f),
            OptionItem("16:9", R.drawable.ic_adjust, 1.7777778f),
            OptionItem("Story", R.drawable.ic_adjust, 0.56333f),
            OptionItem("Fb post", R.drawable.ic_adjust, 1.9047619f),
            OptionItem("Youtube", R.drawable.ic_adjust, 1.7751479f)
        )
    //Backgrounds
    val backgrounds: List<OptionItem>
        get() = arrayListOf(
            OptionItem("Black", R.drawable.pre_black),
            OptionItem("White", R.drawable.pre_white),
            OptionItem("Blur bg", R.drawable.pre_blur),
            OptionItem("Color", R.drawable.pre_color),
            OptionItem("Gradient", R.drawable.pre_gradient)
        )
    //Sketches
    val sketches: List<OptionItem>
        get() = arrayListOf(
            OptionItem(R.drawable.ic_none, "No sketch"),
            OptionItem(R.drawable.sk_black_white, "black and white"),
            OptionItem(R.drawable.sk_white_black, "white and black"),
            OptionItem(R.drawable.sk_no_bg_image, "No image"),
            OptionItem(R.drawable.sk_white, "White line"),
            OptionItem(R.drawable.sk_color, "Colored"),
            OptionItem(R.drawable.sk_mirror, "Mirror"),
            OptionItem(R.drawable.sk_dual1, "Dual mirror"),
            OptionItem(R.drawable.sk_dual2, "Dual mirror 2"),
            OptionItem(R.drawable.sk_blur_bg, "Blur bg")
        )

    //Textures
    val textures: List<OptionItem>
        get() = arrayListOf(
            OptionItem(R.drawable.g1, "HA1"),
            OptionItem(R.drawable.g2, "HA1"),
            OptionItem(R.drawable.g3, "HA1"),
            OptionItem(R.drawable.g4, "HA1"),
            OptionItem(R.drawable.g5, "HA1"),
            OptionItem(R.drawable.g6, "HA1"),
            OptionItem(R.drawable.g7, "HA1"),
            OptionItem(R.drawable.g8, "HA1"),
            OptionItem(R.drawable.g9, "HA1"),
            OptionItem(R.drawable.g10, "HA1")
        )

    //Overlays
    val overlays: List<OptionItem>
        get() = arrayListOf(
            OptionItem(R.drawable.ic_none, 0, 0),
            OptionItem(R.drawable.icon_spduble, R.drawable.spduble_b, R.drawable.spduble_f),
            OptionItem(R.drawable.icon_spflower, R.drawable.spflower_b, R.drawable.spflower_f),
            OptionItem(R.drawable.icon_spglow, R.drawable.spglow_b, R.drawable.spglow_f),
            OptionItem(R.drawable.icon_spglowcircle, R.drawable.spglowcircle_b, R.drawable.spglowcircle_f),
            OptionItem(R.drawable.icon_spgredient, R.drawable.spgredient_b, R.drawable.spgredient_f),
            OptionItem(R.drawable.icon_spiral, R.drawable.spiral_b, R.drawable.spiral_f),
            OptionItem(R.drawable.icon_spline, R.drawable.spline_b, R.drawable.spline_f),
            OptionItem(R.drawable.icon_splove, R.drawable.splove_b, R.drawable.splove_f),
            OptionItem(R.drawable.icon_sploveheart, R.drawable.sploveheart_b, R.drawable.sploveheart_f),
            OptionItem(R.drawable.icon_spoval, R.drawable.spoval_b, R.drawable.spoval_f),
            OptionItem(R.drawable.icon_sppattern, R.drawable.sppattern_b, R.drawable.sppattern_f),
            OptionItem(R.drawable.icon_spstart, R.drawable.spstart_b, R.drawable.spstart_f),
            OptionItem(R.drawable.icon_spshape, R.drawable.spshape_b, R.drawable.spshape_f),
            OptionItem(R.drawable.icon_glitch, R.drawable.glitch_b, R.drawable.glitch_f),
            OptionItem(R.drawable.icon_glitchtringle, R.drawable.glitchtringle_b, R.drawable.glitchtringle_f),
            OptionItem(R.drawable.icon_grungbg, R.drawable.grungbg_b, R.drawable.grungbg_f),
            OptionItem(R.drawable.icon_instafollow, R.drawable.instafollow_b, R.drawable.instafollow_f),
            OptionItem(R.drawable.icon_multicir, R.drawable.multicir_b, R.drawable.multicir_f),
            OptionItem(R.drawable.icon_spcir, R.drawable.spcir_b, R.drawable.spcir_f),
            OptionItem(R.drawable.icon_tringle, R.drawable.tringle_b, R.drawable.tringle_f),
            OptionItem(R.drawable.icon_wing, R.drawable.wing_b, 0),
            OptionItem(R.drawable.icon_wingart, R.drawable.wingart_b, 0),
            OptionItem(R.drawable.icon_wingpink, R.drawable.wingpink, 0)
            )
}
