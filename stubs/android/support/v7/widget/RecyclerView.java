// Stand-in for the support library's RecyclerView: a vertical, scrolling LinearLayout that holds
// one row per adapter item (rows are not recycled), with its nested types as the app calls them.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends LinearLayout {

    private Adapter<?> adapter;
    private LinearLayoutManager layoutManager;
    private ItemAnimator itemAnimator;
    private final List<ViewHolder> holders = new ArrayList<>();
    private final List<ItemDecoration> decorations = new ArrayList<>();
    private final State state = new State();
    private final int touchSlop;
    private float lastY;
    private boolean dragging;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(Adapter<?> adapter) {
        this.adapter = adapter;
        adapter.recyclerView = this;
        fill();
    }

    /** Rows are laid out once both the adapter and the layout manager are set. */
    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        fill();
    }

    public void setItemAnimator(ItemAnimator itemAnimator) {
        this.itemAnimator = itemAnimator;
    }

    /** Adds a decoration, drawn over the rows. */
    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        invalidate();
    }

    /** Scrolls so that the row at the position is at the top, as far as the content allows. */
    public void scrollToPosition(int position) {
        if (position < holders.size()) {
            scrollToClamped(holders.get(position).itemView.getTop());
        }
    }

    private boolean hasLayout() {
        return adapter != null && layoutManager != null;
    }

    private void fill() {
        removeAllViews();
        holders.clear();
        if (hasLayout()) {
            for (int position = 0; position < adapter.getItemCount(); position++) {
                insertRow(position, false);
            }
        }
    }

    private void insertRow(int position, boolean animate) {
        ViewHolder holder = adapter.onCreateViewHolder(this, 0);
        // A row that is still fading out stays a child, so the index comes from the row now there.
        int index = position < holders.size() ? indexOfChild(holders.get(position).itemView) : getChildCount();
        holders.add(position, holder);
        addView(holder.itemView, index);
        adapter.bind(holder, position);
        renumber();
        if (animate && itemAnimator != null) {
            itemAnimator.animateAdd(holder.itemView);
        }
    }

    private void removeRow(int position) {
        ViewHolder removed = holders.remove(position);
        removed.position = -1;
        final View row = removed.itemView;
        renumber();
        if (itemAnimator != null) {
            itemAnimator.animateRemove(row, new Runnable() {
                @Override
                public void run() {
                    removeView(row);
                }
            });
        } else {
            removeView(row);
        }
    }

    private void renumber() {
        for (int i = 0; i < holders.size(); i++) {
            holders.get(i).position = i;
        }
    }

    private void scrollToClamped(int y) {
        int content = getChildCount() == 0 ? 0 : getChildAt(getChildCount() - 1).getBottom() + getPaddingBottom();
        scrollTo(0, Math.max(0, Math.min(y, content - getHeight())));
    }

    /** Rows take their natural height, however many there are; the list scrolls over them. */
    @Override
    protected void measureChildWithMargins(View child, int widthSpec, int widthUsed, int heightSpec, int heightUsed) {
        super.measureChildWithMargins(child, widthSpec, widthUsed,
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (ItemDecoration decoration : decorations) {
            decoration.onDrawOver(canvas, this, state);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = event.getY();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(event.getY() - lastY) > touchSlop) {
            dragging = true;
            lastY = event.getY();
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            scrollToClamped(getScrollY() + (int) (lastY - event.getY()));
        }
        lastY = event.getY();
        return true;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Makes one row per item and binds it. */
    public static abstract class Adapter<VH extends ViewHolder> {
        RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        @SuppressWarnings("unchecked")
        final void bind(ViewHolder holder, int position) {
            onBindViewHolder((VH) holder, position);
        }

        /** Every item may have changed: all rows are made again. */
        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.fill();
            }
        }

        /** An item was inserted at the position. */
        public final void notifyItemInserted(int position) {
            if (recyclerView != null && recyclerView.hasLayout()) {
                recyclerView.insertRow(position, true);
            }
        }

        /** The item at the position was removed. */
        public final void notifyItemRemoved(int position) {
            if (recyclerView != null && recyclerView.hasLayout()) {
                recyclerView.removeRow(position);
            }
        }
    }

    /** One row's view. */
    public static abstract class ViewHolder {
        public final View itemView;
        int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /** The row's adapter position. */
        public final int getAdapterPosition() {
            return position;
        }
    }

    /** Draws over the rows. */
    public static abstract class ItemDecoration {
        public void onDrawOver(Canvas canvas, RecyclerView parent, State state) {
        }
    }

    /** The list's state, handed to decorations. */
    public static class State {
    }

    /** A row's layout parameters. */
    public static class LayoutParams extends LinearLayout.LayoutParams {
        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }

    /** Animates rows as they are added and removed. */
    public static abstract class ItemAnimator {
        long addDuration = 120;
        long removeDuration = 120;

        /** The length of the add animation, in ms. */
        public void setAddDuration(long duration) {
            addDuration = duration;
        }

        /** The length of the remove animation, in ms. */
        public void setRemoveDuration(long duration) {
            removeDuration = duration;
        }

        abstract void animateAdd(View row);

        abstract void animateRemove(View row, Runnable end);
    }
}
