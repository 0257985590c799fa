/*
 * Adds space pixels to the left offset of every item except adapter position 0, so n items get n−1
 * gaps.
 */
package utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves the given number of pixels between neighbouring items of a horizontal list.
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {
    public int space;

    public SpacingDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item but the first gets the gap on its left, so the gap sits only between items.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.left = space;
        }
    }
}
