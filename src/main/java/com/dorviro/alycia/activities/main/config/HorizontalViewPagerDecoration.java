/*
 * Applied to the RecyclerView inside a ViewPager2, it insets each page on both sides by one pixel
 * value, which is resolved once in the constructor and reused for every item.
 */
package com.dorviro.alycia.activities.main.config;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gives every page of a horizontal ViewPager2 the same left and right offset, read from a dimen.
 */
public class HorizontalViewPagerDecoration extends RecyclerView.ItemDecoration {

    private final int horizontalMargin;

    public HorizontalViewPagerDecoration(Context context, @DimenRes int horizontalMarginInDp) {
        // The id names a dimen resource, and getDimensionPixelOffset turns it into whole pixels by
        // truncating, so 15dp at density 2.625 gives 39.
        this.horizontalMargin = context.getResources().getDimensionPixelOffset(horizontalMarginInDp);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.left = horizontalMargin;
        outRect.right = horizontalMargin;
    }
}
