/*
 * Adds a bottom offset to each list item except the last and, when built with a colour, paints a
 * rectangle of that height in each offset. getItemOffsets() and onDraw() use the same position
 * test, so colour is drawn only where space was reserved.
 */
package com.fentavex.app.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts a gap of the given height below every item of a vertical list but the last. With a colour
 * the gap is filled with it; without one it stays a plain gap.
 */
public class VerticalListDivider extends RecyclerView.ItemDecoration {

    private final int height;
    /**
     * Null in the gap-only constructor; onDraw() uses that null to skip drawing.
     */
    private final Paint paint;

    public VerticalListDivider(Context context, @DimenRes int heightRes) {
        this.height = context.getResources().getDimensionPixelSize(heightRes);
        this.paint = null;
    }

    public VerticalListDivider(Context context, @DimenRes int heightRes, @ColorRes int colorRes) {
        this.height = context.getResources().getDimensionPixelSize(heightRes);
        this.paint = new Paint();
        this.paint.setColor(ContextCompat.getColor(context, colorRes));
        this.paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views without an adapter position, such as ones being removed, get no gap; e.g. with 5
        // items, positions 0 to 3 get the gap and position 4 none.
        if (position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1) {
            outRect.set(0, 0, 0, height);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (paint == null) {
            return;
        }
        // The bar spans the width inside the parent's horizontal padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts below the item's bottom margin and adds its translation, so the bar moves
            // with the item while it animates.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            canvas.drawRect(left, top, right, top + height, paint);
        }
    }
}
