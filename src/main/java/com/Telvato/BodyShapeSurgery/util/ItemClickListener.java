package com.Telvato.BodyShapeSurgery.util;

/**
 * Callback for a tapped list item or a finished purchase; the argument is whatever the caller
 * hands over (usually the view's tag).
 */
public interface ItemClickListener {
    void onItemClick(Object item);
}
