/*
 * Gives each RecyclerView item a top offset based on its adapter position and keeps the other
 * three sides at zero, so rows are separated only by space above them.
 */
package com.dorviro.alycia.activities.main.config;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class MainItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public MainItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, RecyclerView parent, @NonNull RecyclerView.State state) {

        // Every item except the first two gets a top margin
        int id = parent.getChildAdapterPosition(view);
        // A view that is being removed or animated can report NO_POSITION here. The holder's
        // adapter position is tried next, then its old position. If all three stay at -1, the item
        // falls to the else branch and gets the space.
        if (id == RecyclerView.NO_POSITION) {
            id = parent.getChildViewHolder(view).getAdapterPosition();
        }
        if (id == RecyclerView.NO_POSITION) {
            id = parent.getChildViewHolder(view).getOldPosition();
        }
        if (id == 0
                || id == 1) {
            outRect.top = 0;
        } else {
            outRect.top = space;
        }
        outRect.bottom = 0;
        outRect.left = 0;
        outRect.right = 0;

    }
}
