package com.Telvato.BodyShapeSurgery.util;

/**
 * Callbacks of the gallery grid: a tap opens the item, a change of the selection updates the
 * delete mode. The selection callback may get null.
 */
public interface GalleryListener {
    void onItemClick(Object item);

    void onSelectionChanged(Object item);
}
