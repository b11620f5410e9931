package com.roughike.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for the BottomBar library (not served by any registry here): a row whose child views,
 * as the layout declares them, are the tabs, each known by its id. The first tab starts selected.
 * A tap on another tab selects it and reports it; a tap on the selected tab reports a reselect.
 */
public class BottomBar extends LinearLayout {
    private View currentTab;
    private OnTabSelectListener onTabSelectListener;
    private OnTabReselectListener onTabReselectListener;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View tab) {
                    selectTab(tab);
                }
            });
        }

        if (getChildCount() > 0) {
            currentTab = getChildAt(0);
            currentTab.setSelected(true);
        }
    }

    /**
     * The listener is told the selected tab at once, then every later selection.
     */
    public void setOnTabSelectListener(OnTabSelectListener listener) {
        onTabSelectListener = listener;

        if (listener != null && currentTab != null) {
            listener.onTabSelected(currentTab.getId());
        }
    }

    public void setOnTabReselectListener(OnTabReselectListener listener) {
        onTabReselectListener = listener;
    }

    private void selectTab(View tab) {
        if (tab == currentTab) {
            if (onTabReselectListener != null) onTabReselectListener.onTabReSelected(tab.getId());
            return;
        }

        currentTab.setSelected(false);
        tab.setSelected(true);
        currentTab = tab;

        if (onTabSelectListener != null) onTabSelectListener.onTabSelected(tab.getId());
    }
}
