/*
 * Runs an editor screen over one picture. onCreate copies the content Uri from the "source"
 * argument to a cache file and decodes it to at most 1500 x 1500 pixels. ButterKnife fills the
 * view fields, and onViewCreated wires each tab, list and slider to a handler. The current bitmap
 * lives in picture, and setPicture is the one path that replaces it and redraws what is derived
 * from it: the shown image, the blurred copies and the sketch overlay. Sliders and colour or
 * texture lists write into fields that the blur, sketch and text code read when they next run.
 * Done captures flMain as drawn, saves it and hands both paths to DoneFragment.
 */
package com.Telvato.BodyShapeSurgery.ui

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Shader
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import com.Telvato.BodyShapeSurgery.R
import com.Telvato.BodyShapeSurgery.activity.BaseActivity
import com.Telvato.BodyShapeSurgery.adapter.BgListItemAdapter
import com.Telvato.BodyShapeSurgery.adapter.ColorsListAdapter2
import com.Telvato.BodyShapeSurgery.adapter.FitCategoryItemAdapter
import com.Telvato.BodyShapeSurgery.adapter.FitRatioItemAdapter
import com.Telvato.BodyShapeSurgery.adapter.SketchModesAdapter
import com.Telvato.BodyShapeSurgery.component.StartPointSeekBar
import com.Telvato.BodyShapeSurgery.model.OptionItem
import com.Telvato.BodyShapeSurgery.util.AppHelper
import com.Telvato.BodyShapeSurgery.util.FileManager
import com.Telvato.BodyShapeSurgery.util.ItemClickListener
import com.google.android.material.tabs.TabLayout

/**
 * Spiral editor: overlays, backgrounds, blur, sketch, ratio, tools and text on the picture whose
 * content Uri comes in the "source" argument. Done saves flMain and opens DoneFragment.
 */
class SuperEditFragment : Fragment() {
    // Filled by SuperEditFragment_ViewBinding.
    lateinit var flMain: ViewGroup
    lateinit var iv_image: ImageView
    lateinit var ivBg: ImageView
    lateinit var ivBg1: ImageView
    lateinit var ivBg2: ImageView
    lateinit var ivBg3: ImageView
    lateinit var ivBg4: ImageView
    lateinit var iv_original: ImageView
    lateinit var iv_bk_spiral: ImageView
    lateinit var iv_frnt_spiral: ImageView
    lateinit var iv_sketchy: ImageView
    lateinit var ivtopFrame: ImageView
    lateinit var watermark: TextView
    lateinit var flcontainer: ViewGroup
    lateinit var tabLayout: TabLayout
    lateinit var rv_sketchColor: RecyclerView
    lateinit var llSketchEdit: ViewGroup
    lateinit var tlTextTools: TabLayout
    lateinit var rvRatio: RecyclerView
    lateinit var rvSpiral: RecyclerView
    lateinit var rvSketchModes: RecyclerView
    lateinit var rvtopFrame: RecyclerView
    lateinit var flblurimages: ViewGroup
    lateinit var llsquareblur: ViewGroup
    lateinit var sb_blurness: StartPointSeekBar
    lateinit var sb_squareCount: StartPointSeekBar
    lateinit var sb_blur: StartPointSeekBar
    lateinit var rv_color: RecyclerView
    lateinit var rv_list: RecyclerView
    lateinit var rvBgList: RecyclerView
    lateinit var bg_sub_tools: ViewGroup
    lateinit var tools: ViewGroup
    lateinit var tv_bgtitle: TextView
    lateinit var rv_font: RecyclerView
    lateinit var rv_textcolor: RecyclerView
    lateinit var rvTextures: RecyclerView
    lateinit var rv_shadow_color: RecyclerView
    lateinit var sb_text_opacity: StartPointSeekBar
    lateinit var sb_sketchline: StartPointSeekBar
    lateinit var textSelected: EditText
    lateinit var rlSubTool: RelativeLayout
    lateinit var viewText: View

    /**
     * Each effect's tag is what showTool matches against its panel names, so a tag outside that
     * set shows no panel.
     */
    private val effects = OptionItem.empty.effects
    private val overlays = OptionItem.empty.overlays
    private val backgrounds = OptionItem.empty.backgrounds
    private val textures = OptionItem.empty.textures
    private val ratios = OptionItem.empty.ratios
    private val sketches = OptionItem.empty.sketches

    /**
     * The cache copy of the source picture, passed on to DoneFragment together with the saved
     * result.
     */
    private var sourcePath: String? = null
    private lateinit var picture: Bitmap
    /**
     * Index into sketches; 0 means no sketch, so drawSketch clears the overlay.
     */
    private var sketchMode = 0
    private var lineColor = Color.BLACK
    private var textColor = Color.BLACK
    /**
     * Transparent by default, so added text has no visible shadow until a shadow colour is picked.
     */
    private var shadowColor = Color.TRANSPARENT
    /**
     * A drawable resource id from the texture list; 0 means the text is drawn in its plain colour.
     */
    private var textTexture = 0
    // What ivBg showed before a background sub-tool opened; iv_cancel puts it back.
    private var previousBg: Drawable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val files = FileManager.getInstance()
        sourcePath = files.saveUriToFile(requireContext(), arguments!!.getParcelable<Uri>("source")!!, ".jpg")
        // loadScaledBitmap is called with upscale false, so a picture smaller than 1500 x 1500
        // keeps its size.
        picture = files.loadScaledBitmap(sourcePath, 1500, 1500, false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val activity = activity as BaseActivity
        activity.supportActionBar!!.show()
        activity.supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        activity.setDoneVisible(true)
        val view = inflater.inflate(R.layout.frag_super_edit, container, false)
        // Binding fills the lateinit view fields, which onViewCreated and every handler read.
        ButterKnife.bind(this, view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        val colors = resources.getIntArray(R.array.editor_colors)
        val circle = ColorsListAdapter2.ColorShape.CIRCLE
        // Needs the views bound, so it runs here and not in onCreate, where picture is loaded.
        setPicture(picture)

        for (effect in effects) tabLayout.addTab(tabLayout.newTab().setText(effect.title).setIcon(effect.iconRes))
        // The listener is added after the tabs, so selecting the first tab while adding them does
        // not reach it.
        tabLayout.addOnTabSelectedListener(onTab { showTool(effects[it].tag) })
        // Shows the first tool by hand, since no tab selection event has reached the listener yet.
        showTool(effects[0].tag)
        // Tab i of tlTextTools shows panel i of this list and hides the rest, so the order must
        // match the tabs.
        val textPanels = listOf(rv_textcolor, rv_shadow_color, sb_text_opacity, rvTextures)
        tlTextTools.addOnTabSelectedListener(onTab { position ->
            textPanels.forEachIndexed { i, panel -> panel.show(i == position) }
        })

        // Here the picked item is an index into overlays; each overlay sets a back and a front
        // image around the picture.
        rvSpiral.adapter = BgListItemAdapter(context, overlays, true, onPick {
            iv_bk_spiral.setImageResource(overlays[it].backRes)
            iv_frnt_spiral.setImageResource(overlays[it].frontRes)
        })
        rv_list.adapter = FitCategoryItemAdapter(context, backgrounds, onPick(::pickBackground))
        // For the colour lists the picked item is a colour int; for the texture lists it is a
        // drawable resource id.
        rv_color.adapter = ColorsListAdapter2(context, circle, colors, -1, onPick { ivBg.setImageDrawable(ColorDrawable(it)) })
        rvBgList.adapter = BgListItemAdapter(context, textures, false, onPick { ivBg.setImageResource(it) })
        // Each progress step blurs picture again with the new radius and replaces ivBg.
        sb_blur.setOnSeekBarChangeListener(onSeek { ivBg.setImageBitmap(blur(picture, sb_blur.progress)) })
        rvRatio.adapter = FitRatioItemAdapter(context, ratios, onPick { setRatio(ratios[it].ratio) })

        sb_blurness.setOnSeekBarChangeListener(onSeek(::showBlurCopies))
        sb_squareCount.setOnSeekBarChangeListener(onSeek(::showBlurCopies))

        // The sketch is redrawn on every mode, colour or line-strength change.
        rvSketchModes.adapter = SketchModesAdapter(context, sketches, false, onPick { sketchMode = it; drawSketch() })
        rv_sketchColor.adapter = ColorsListAdapter2(context, circle, colors, 0, onPick { lineColor = it; drawSketch() })
        sb_sketchline.setOnSeekBarChangeListener(onSeek(::drawSketch))

        rv_textcolor.adapter = ColorsListAdapter2(context, circle, colors, 0, onPick { textColor = it })
        rv_shadow_color.adapter = ColorsListAdapter2(context, circle, colors, -1, onPick { shadowColor = it })
        rvTextures.adapter = BgListItemAdapter(context, textures, false, onPick { textTexture = it })
    }

    override fun onDestroyView() {
        (activity as BaseActivity).setDoneVisible(false)
        super.onDestroyView()
    }

    /**
     * w and h are read before the switch because the remap lambdas index picture's pixels with the
     * old sizes.
     */
    internal fun onClick(view: View) {
        val w = picture.width
        val h = picture.height
        when (view.id) {
            R.id.iv_cancel -> {
                ivBg.setImageDrawable(previousBg)
                closeSubTools()
            }
            R.id.iv_bgdone -> closeSubTools()
            // Output is h wide and w high; output (x, y) reads source column w - 1 - y of row x.
            // With w 4 and h 3, output (0, 0) reads index 3, the source's top-right pixel, so the
            // picture turns left.
            R.id.iv_rotatel -> setPicture(remap(h, w) { x, y -> x * w + (w - 1 - y) })
            // Output (x, y) reads source row h - 1 - x, column y, so the source's bottom-left
            // pixel becomes the top-left: a right turn.
            R.id.iv_rotater -> setPicture(remap(h, w) { x, y -> (h - 1 - x) * w + y })
            // Same size; row y reads source row h - 1 - y, turning the picture upside down.
            R.id.iv_vflip -> setPicture(remap(w, h) { x, y -> (h - 1 - y) * w + x })
            R.id.iv_hflip -> setPicture(remap(w, h) { x, y -> y * w + (w - 1 - x) })
            R.id.iv_inside -> setScaleType(ImageView.ScaleType.FIT_CENTER)
            R.id.iv_fill -> setScaleType(ImageView.ScaleType.CENTER_CROP)
            R.id.iv_text_cancel -> textSelected.setText("")
            R.id.iv_text_done -> addText()
        }
    }

    /**
     * Saves what flMain shows into the save directory and opens DoneFragment on it.
     */
    fun onDoneClicked() {
        val files = FileManager.getInstance()
        // A failed save returns null and leaves the screen as it is, with nothing added to the
        // gallery.
        val path = files.saveBitmap(files.captureView(flMain), null) ?: return
        files.addToGallery(requireContext(), path)
        (activity as BaseActivity).replaceFragment(DoneFragment::class.java.name, tag,
                DoneFragment.createArguments(sourcePath, path))
    }

    fun goBack() {
        requireActivity().supportFragmentManager.popBackStack()
    }

    // A tab shows its tool and hides the others; Tools also shows the text panel.
    private fun showTool(tag: String) {
        // Tools is listed twice, so that tab shows both the tools row and the text panel.
        val owners = listOf(rvSpiral to "Spiral", llsquareblur to "Blur", rv_list to "Background",
                llSketchEdit to "Sketch", rvRatio to "Fit", tools to "Tools", viewText to "Tools")
        for ((panel, owner) in owners) panel.show(owner == tag)
        // Switching tabs always closes an open background sub-tool, keeping whatever ivBg shows.
        bg_sub_tools.show(false)
    }

    private fun pickBackground(position: Int) {
        val title = backgrounds[position].title
        tv_bgtitle.text = title
        // Black and White apply at once and keep the list open; every other title opens a sub-tool
        // whose cancel can restore previousBg.
        when (title) {
            "Black" -> ivBg.setImageDrawable(ColorDrawable(Color.BLACK))
            "White" -> ivBg.setImageDrawable(ColorDrawable(Color.WHITE))
            else -> {
                previousBg = ivBg.drawable
                rv_list.show(false)
                bg_sub_tools.show(true)
                rv_color.show(title == "Color")
                rvBgList.show(title == "Gradient")
                sb_blur.show(title == "Blur bg")
                // Blur bg is applied right away with the slider's current radius, before the
                // slider is moved.
                if (title == "Blur bg") ivBg.setImageBitmap(blur(picture, sb_blur.progress))
            }
        }
    }

    private fun closeSubTools() {
        bg_sub_tools.show(false)
        rv_list.show(true)
    }

    // Fits flMain inside its area at width / height = ratio; 0 takes the screen's.
    private fun setRatio(ratio: Float) {
        // Uses the parent's current size, so the parent must already be laid out. Example: a 1080
        // x 1500 area with ratio 0.5 gives width min(1080, 750) = 750 and height 1500.
        val area = flMain.parent as View
        val screen = AppHelper.getInstance().getDisplayMetrics(requireContext())
        val aspect = if (ratio == 0f) screen.widthPixels.toFloat() / screen.heightPixels else ratio
        val width = minOf(area.width.toFloat(), area.height * aspect)
        val params = flMain.layoutParams
        params.width = width.toInt()
        params.height = (width / aspect).toInt()
        flMain.layoutParams = params
    }

    private fun setScaleType(type: ImageView.ScaleType) {
        iv_image.scaleType = type
        iv_sketchy.scaleType = type
    }

    private fun setPicture(bitmap: Bitmap) {
        // Assigned first because showBlurCopies and drawSketch read picture, not the argument.
        picture = bitmap
        iv_image.setImageBitmap(bitmap)
        showBlurCopies()
        drawSketch()
    }

    // sb_squareCount of the four copies show, each blurred by sb_blurness.
    private fun showBlurCopies() {
        // One blurred bitmap is shared by all four copies. With sb_squareCount at 2, ivBg1 and
        // ivBg2 show and the others are gone; at 0 none show.
        val blurred = blur(picture, sb_blurness.progress)
        listOf(ivBg1, ivBg2, ivBg3, ivBg4).forEachIndexed { i, copy ->
            copy.setImageBitmap(blurred)
            copy.show(i < sb_squareCount.progress)
        }
    }

    private fun addText() {
        val text = TextView(requireContext())
        text.text = textSelected.text.toString()
        text.textSize = 40f
        text.setTextColor(textColor)
        text.setShadowLayer(8f, 4f, 4f, shadowColor)
        // Progress 50 gives alpha 0.5; the view is faded as a whole, shadow included.
        text.alpha = sb_text_opacity.progress / 100f
        if (textTexture != 0) {
            val texture = resources.getDrawable(textTexture, null)
            // A drawable with no intrinsic size reports -1, so the tile is at least 64 x 64
            // pixels.
            val tile = Bitmap.createBitmap(maxOf(texture.intrinsicWidth, 64), maxOf(texture.intrinsicHeight, 64), Bitmap.Config.ARGB_8888)
            texture.setBounds(0, 0, tile.width, tile.height)
            texture.draw(Canvas(tile))
            // With a shader on the paint the glyphs are filled with the tile repeated in both
            // directions.
            text.paint.shader = BitmapShader(tile, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
        }
        // Each Done adds a new, separate view centred in flcontainer.
        flcontainer.addView(text, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    private fun drawSketch() {
        iv_sketchy.setImageBitmap(if (sketchMode == 0) null else sketch(picture, sketches[sketchMode].title))
    }

    /**
     * One edge pass over the grey picture gives each pixel a line strength (times sb_sketchline);
     * the mode picks the line colour, what lies under the lines and where the lines are read from.
     */
    private fun sketch(src: Bitmap, mode: String): Bitmap {
        val w = src.width
        val h = src.height
        val px = pixels(src)
        // Grey level 0 to 255 from weights 30, 59 and 11 per hundred; they sum to 100, so white
        // stays 255.
        val grey = IntArray(w * h) { (Color.red(px[it]) * 30 + Color.green(px[it]) * 59 + Color.blue(px[it]) * 11) / 100 }
        // Only Blur bg needs the soft copy, blurred with radius 10 at the reduced size blur works
        // at.
        val soft = if (mode == "Blur bg") blur(src, 10) else null
        val out = IntArray(w * h) { i ->
            var x = i % w
            var y = i / w
            // The mirror modes move only where the grey value is read; they fall to the else
            // branch below, so no source colour is used.
            when (mode) {
                "Mirror" -> x = w - 1 - x
                "Dual mirror" -> x = minOf(x, w - 1 - x)
                "Dual mirror 2" -> y = minOf(y, h - 1 - y)
            }
            val g = grey[y * w + x]
            // Difference to the right and lower neighbours; on the last column or row the
            // neighbour is the pixel itself and adds 0.
            val edge = Math.abs(grey[y * w + minOf(x + 1, w - 1)] - g) + Math.abs(grey[minOf(y + 1, h - 1) * w + x] - g)
            // Example: edge 51 with slider 2 gives 102 / 255 = 0.4. Slider 0 gives no lines at
            // all.
            val strength = minOf(1f, edge * sb_sketchline.progress / 255f)
            when (mode) {
                "black and white" -> mix(Color.WHITE, Color.BLACK, strength)
                "white and black" -> mix(Color.BLACK, Color.WHITE, strength)
                "White line" -> mix(px[i], Color.WHITE, strength)
                "Colored" -> mix(px[i], lineColor, strength)
                "Blur bg" -> mix(soft!!.getPixel(x * soft.width / w, y * soft.height / h), lineColor, strength)
                else -> mix(Color.WHITE, lineColor, strength) // No image and the mirrors: lines alone
            }
        }
        return bitmapOf(out, w, h)
    }

    /**
     * Moves each of the four channels, alpha included, from under towards line by f. Example:
     * white under, black line, f 0.4 gives 255 - 102 = 153 per colour channel.
     */
    private fun mix(under: Int, line: Int, f: Float): Int {
        var out = 0
        for (shift in intArrayOf(24, 16, 8, 0)) {
            val a = under shr shift and 255
            val b = line shr shift and 255
            out = out or ((a + (b - a) * f).toInt() shl shift)
        }
        return out
    }

    /**
     * Box blur of radius over a copy at most 200 pixels wide or high, one pass along the rows and
     * one along the columns.
     */
    private fun blur(src: Bitmap, radius: Int): Bitmap {
        // A 1500 x 1000 picture gives step 7 and a 214 x 142 copy; the ImageView stretches the
        // small result.
        val step = maxOf(1, maxOf(src.width, src.height) / 200)
        val w = maxOf(1, src.width / step)
        val h = maxOf(1, src.height / step)
        val full = pixels(src)
        // Nearest sampling: copy pixel (x, y) takes the full picture's pixel at (x * step, y *
        // step).
        var px = IntArray(w * h) { full[it / w * step * src.width + it % w * step] }
        for (rows in listOf(true, false)) {
            val from = px
            px = IntArray(w * h) { i ->
                val x = i % w
                val y = i / w
                val sum = IntArray(4)
                for (d in -radius..radius) {
                    // Reads past an edge are clamped, repeating the border pixel. Radius 0
                    // averages one pixel and returns the reduced copy as it is.
                    val p = if (rows) from[y * w + (x + d).coerceIn(0, w - 1)] else from[(y + d).coerceIn(0, h - 1) * w + x]
                    // c 0 is alpha at bit 24, down to blue at bit 0, matching how the sums are
                    // packed back below.
                    for (c in 0..3) sum[c] += p shr (24 - 8 * c) and 255
                }
                val n = 2 * radius + 1
                (sum[0] / n shl 24) or (sum[1] / n shl 16) or (sum[2] / n shl 8) or (sum[3] / n)
            }
        }
        return bitmapOf(px, w, h)
    }

    // A w x h picture whose pixel (x, y) is the picture's pixel at index from(x, y).
    private fun remap(w: Int, h: Int, from: (Int, Int) -> Int): Bitmap {
        val src = pixels(picture)
        return bitmapOf(IntArray(w * h) { src[from(it % w, it / w)] }, w, h)
    }

    private fun pixels(bitmap: Bitmap): IntArray {
        val px = IntArray(bitmap.width * bitmap.height)
        // Row stride equals the width, so the array holds the rows back to back with no gaps.
        bitmap.getPixels(px, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        return px
    }

    private fun bitmapOf(px: IntArray, w: Int, h: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(px, 0, w, 0, 0, w, h)
        return bitmap
    }

    private fun View.show(visible: Boolean) {
        // GONE rather than INVISIBLE, so hidden panels take no space in the layout.
        visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun onPick(pick: (Int) -> Unit) = object : ItemClickListener {
        // The adapter's item must be an Int; whether it is an index, a colour or a resource id
        // depends on the adapter.
        override fun onItemClick(item: Any?) = pick(item as Int)
    }

    private fun onTab(select: (Int) -> Unit) = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) = select(tab.position)
        override fun onTabUnselected(tab: TabLayout.Tab) {}
        // Tapping the tab already selected does nothing, since only onTabSelected acts.
        override fun onTabReselected(tab: TabLayout.Tab) {}
    }

    private fun onSeek(change: () -> Unit) = object : SeekBar.OnSeekBarChangeListener {
        // Fires for every progress change, whether it comes from the user or from code.
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) = change()
        override fun onStartTrackingTouch(seekBar: SeekBar) {}
        override fun onStopTrackingTouch(seekBar: SeekBar) {}
    }
}
