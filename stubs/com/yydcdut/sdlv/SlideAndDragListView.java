// Stand-in for SlideAndDragListView (com.yydcdut.sdlv): a ListView whose rows slide sideways to
// show the buttons of a Menu. Each adapter row is wrapped in a layout holding the menu buttons
// under the row's own view; a horizontal drag moves the row, releasing it past half the buttons'
// width leaves it open, a button click goes to OnMenuItemClickListener (a non-zero answer slides
// the row back). Only one row is open at a time; item clicks work as in a plain ListView.
package com.yydcdut.sdlv;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * This stub only slides rows open, unlike the library, which also lets rows be dragged to new
 * positions in the list.
 */
public class SlideAndDragListView extends ListView {

    public interface OnMenuItemClickListener {
        int onMenuItemClick(View v, int itemPosition, int buttonPosition, int direction);
    }

    private final SparseArray<Menu> menus = new SparseArray<>();
    private OnMenuItemClickListener menuItemClickListener;
    private final int touchSlop;
    private float downX;
    private float downY;
    private float startTranslation;
    private boolean sliding;
    private ItemLayout touchedRow;
    private ItemLayout openRow;
    private WrapperAdapter wrapper;

    public SlideAndDragListView(Context context) {
        this(context, null);
    }

    public SlideAndDragListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SlideAndDragListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenu(Menu menu) {
        menus.put(menu.menuViewType, menu);
        closeOpenRow();
        if (wrapper != null) {
            wrapper.notifyDataSetChanged();
        }
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        closeOpenRow();
        if (wrapper != null) {
            wrapper.detach();
        }
        wrapper = adapter == null ? null : new WrapperAdapter(adapter);
        super.setAdapter(wrapper);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                sliding = false;
                touchedRow = rowAt(ev.getX(), ev.getY());
                if (openRow != null && openRow != touchedRow) {
                    closeOpenRow();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (sliding) {
                    touchedRow.slideTo(startTranslation + dx);
                    return true;
                }
                if (touchedRow != null && touchedRow.hasMenu() && Math.abs(dx) > touchSlop
                        && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    sliding = true;
                    startTranslation = touchedRow.content.getTranslationX();
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                    touchedRow.slideTo(startTranslation + dx);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (sliding) {
                    sliding = false;
                    if (touchedRow.settle()) {
                        openRow = touchedRow;
                    } else if (openRow == touchedRow) {
                        openRow = null;
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private ItemLayout rowAt(float x, float y) {
        int position = pointToPosition((int) x, (int) y);
        if (position == INVALID_POSITION) {
            return null;
        }
        View row = getChildAt(position - getFirstVisiblePosition());
        return row instanceof ItemLayout ? (ItemLayout) row : null;
    }

    private void closeOpenRow() {
        if (openRow != null) {
            openRow.close();
            openRow = null;
        }
    }

    private void onMenuButtonClick(ItemLayout row, View button, int buttonPosition, int direction) {
        int result = menuItemClickListener == null ? 0
                : menuItemClickListener.onMenuItemClick(button, row.position, buttonPosition, direction);
        // Any non-zero answer only slides the row back in this stub, unlike the library, whose
        // answer codes also include one that animates the row's removal.
        if (result != 0) {
            row.close();
            if (openRow == row) {
                openRow = null;
            }
        }
    }

    /** Passes the app's adapter through, wrapping each row in an ItemLayout. */
    private class WrapperAdapter extends BaseAdapter {
        private final ListAdapter adapter;
        private final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                closeOpenRow();
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                closeOpenRow();
                notifyDataSetInvalidated();
            }
        };

        WrapperAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            adapter.registerDataSetObserver(observer);
        }

        void detach() {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemLayout row = convertView instanceof ItemLayout ? (ItemLayout) convertView : null;
            View content = adapter.getView(position, row == null ? null : row.content, parent);
            Menu menu = menus.get(adapter.getItemViewType(position));
            if (row == null || row.content != content || row.menu != menu) {
                row = new ItemLayout(getContext(), content, menu);
            }
            row.position = position;
            row.close();
            return row;
        }
    }

    /** One row: the menu buttons on both sides, and the app's row view on top of them. */
    private class ItemLayout extends FrameLayout {
        final View content;
        final Menu menu;
        private final LinearLayout left;
        private final LinearLayout right;
        private final boolean wannaOver;
        int position;

        ItemLayout(Context context, View content, Menu menu) {
            super(context);
            this.content = content;
            this.menu = menu;
            this.wannaOver = menu != null && menu.wannaOver;
            left = buttons(context, menu == null ? null : menu.leftItems, MenuItem.DIRECTION_LEFT, Gravity.START);
            right = buttons(context, menu == null ? null : menu.rightItems, MenuItem.DIRECTION_RIGHT, Gravity.END);
            if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            ViewGroup.LayoutParams params = content.getLayoutParams();
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT,
                    params == null ? LayoutParams.WRAP_CONTENT : params.height));
        }

        private LinearLayout buttons(Context context, List<MenuItem> items, int direction, int gravity) {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setVisibility(INVISIBLE);
            addView(layout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity));
            if (items != null) {
                for (int i = 0; i < items.size(); i++) {
                    MenuItem item = items.get(i);
                    TextView button = new TextView(context);
                    button.setGravity(Gravity.CENTER);
                    button.setBackground(item.background);
                    button.setTextColor(item.textColor);
                    button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.textSize);
                    button.setCompoundDrawablesWithIntrinsicBounds(null, item.icon, null, null);
                    button.setFocusable(false);
                    final int buttonPosition = i;
                    button.setOnClickListener(v -> onMenuButtonClick(this, v, buttonPosition, direction));
                    layout.addView(button, new LinearLayout.LayoutParams(item.width, LinearLayout.LayoutParams.MATCH_PARENT));
                }
            }
            return layout;
        }

        boolean hasMenu() {
            return left.getChildCount() > 0 || right.getChildCount() > 0;
        }

        private int width(LinearLayout buttons) {
            int width = 0;
            for (int i = 0; i < buttons.getChildCount(); i++) {
                width += ((LinearLayout.LayoutParams) buttons.getChildAt(i).getLayoutParams()).width;
            }
            return width;
        }

        void slideTo(float translation) {
            float max = wannaOver && left.getChildCount() > 0 ? getWidth() : width(left);
            float min = wannaOver && right.getChildCount() > 0 ? -getWidth() : -width(right);
            translation = Math.max(min, Math.min(max, translation));
            content.animate().cancel();
            content.setTranslationX(translation);
            left.setVisibility(translation > 0 ? VISIBLE : INVISIBLE);
            right.setVisibility(translation < 0 ? VISIBLE : INVISIBLE);
        }

        /** Snaps open or closed after a drag; true if the row stays open. */
        boolean settle() {
            float translation = content.getTranslationX();
            float target = 0;
            if (translation > 0 && translation > width(left) / 2f) {
                target = width(left);
            } else if (translation < 0 && -translation > width(right) / 2f) {
                target = -width(right);
            }
            final float end = target;
            content.animate().translationX(end).setDuration(150).withEndAction(() -> slideTo(end)).start();
            return end != 0;
        }

        void close() {
            slideTo(0);
        }
    }
}
