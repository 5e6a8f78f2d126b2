/*
 * Sets only a left offset on each RecyclerView item, with a wider inset before the first item, so
 * items are separated by space on their left side.
 */
package com.dorviro.alycia.activities.session.adapters;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ExperienceEffectsItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public ExperienceEffectsItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, RecyclerView parent, @NonNull RecyclerView.State state) {

        // The first item gets a fixed left margin, the others the configured space
        int id = parent.getChildAdapterPosition(view);
        // If the view reports NO_POSITION, for example during removal, the holder's adapter
        // position is tried next and then its old position. An item still at -1 counts as not
        // first and gets space.
        if (id == RecyclerView.NO_POSITION) {
            id = parent.getChildViewHolder(view).getAdapterPosition();
        }
        if (id == RecyclerView.NO_POSITION) {
            id = parent.getChildViewHolder(view).getOldPosition();
        }
        if (id == 0) {
            // Rect offsets are in pixels, so this 90 is not scaled by screen density.
            outRect.left = 90;
        } else {
            outRect.left = space;
        }
        outRect.top = 0;
        outRect.bottom = 0;
        outRect.right = 0;

    }
}
