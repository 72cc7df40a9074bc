package views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** A horizontal row that keeps a selected position: focus follows it in and out of the row. */
public class SelectableRow extends RecyclerView {
    private int selectedPosition;
    private boolean loop;

    public SelectableRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    public void setNumRows(int rows) {
        setLayoutManager(new GridLayoutManager(getContext(), rows, GridLayoutManager.HORIZONTAL, false));
    }

    /** With loop set, a position past either end wraps round instead of stopping at the end. */
    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        int count = getAdapter() == null ? 0 : getAdapter().getItemCount();
        selectedPosition = loop && count > 0 ? Math.floorMod(position, count) : Math.max(0, Math.min(position, count - 1));
        scrollToPosition(selectedPosition);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        int position = getChildAdapterPosition(child);
        if (position != NO_POSITION) selectedPosition = position;
    }

    /** Focus the row took before its items were laid out goes to the selected one once it is. */
    @Override
    public void onChildAttachedToWindow(View child) {
        super.onChildAttachedToWindow(child);
        if (isFocused() && getChildLayoutPosition(child) == selectedPosition) child.requestFocus();
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        ViewHolder holder = findViewHolderForAdapterPosition(selectedPosition);
        if (holder != null && holder.itemView.requestFocus()) return true;
        return super.requestFocus(direction, previouslyFocusedRect);
    }
}
