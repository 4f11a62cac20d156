package com.fentavex.app.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports its vertical scroll offset to an observer on every scroll change.
 */
public class ObservableScrollView extends ScrollView {

    public interface OnScrollChangedObserver {
        void onScrollChanged(int y);
    }

    private OnScrollChangedObserver observer;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollObserver(OnScrollChangedObserver observer) {
        this.observer = observer;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // No observer is set when the screen has no action row to pin.
        if (observer != null) {
            observer.onScrollChanged(t);
        }
    }
}
