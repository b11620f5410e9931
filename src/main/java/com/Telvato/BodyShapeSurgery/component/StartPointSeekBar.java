package com.Telvato.BodyShapeSurgery.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * The seek bar of the editor's sliders (blur, square count, sketch line, text opacity).
 */
public class StartPointSeekBar extends AppCompatSeekBar {

    public StartPointSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
