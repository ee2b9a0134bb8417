package com.lorvevia.ergedd.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Overrides two superclass hooks: b() is forced to false, and c(...) swallows anything it throws.
 */
public class FixedLinearLayoutManager extends LinearLayoutManager {
    public FixedLinearLayoutManager(Context context) {
        super(context);
    }

    public FixedLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public FixedLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean b() {
        return false;
    }

    @Override
    public void c(RecyclerView.o recycler, RecyclerView.t state) {
        // An exception from the superclass c is printed and ignored instead of reaching the
        // caller.
        try {
            super.c(recycler, state);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
