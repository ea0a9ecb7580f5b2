/*
 * Base for ListView adapters whose rows are built through ViewHolder: getView gets a holder for
 * layoutId and itemViewType, passes it with the item at that position to the subclass's bindView,
 * then returns the holder's view. The item list is held by reference, and setItems, clearItems and
 * replaceItem change it without notifying, so callers follow them with notifyDataSetChanged or
 * refresh. Static and instance helpers cover string checks, a view-overlap test, starting an
 * activity and opening the dialer.
 */
package com.calrono.nowatermark.mvp.model.adpater;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calrono.nowatermark.mvp.v.view.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Common ListView Adapter
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    /**
     * Set only by the constructors that take an Activity; it stays null with the Context
     * constructors.
     */
    protected Activity activity;
    protected Context context;
    protected LayoutInflater inflater;
    public Application application;
    protected List<T> items;
    protected int layoutId;
    /**
     * Each constructor overwrites this starting value with 0 or the given viewType before it
     * reaches ViewHolder.get.
     */
    protected int itemViewType = 5;

    // Returns the child count when the child is not found
    private static int indexOfChild(View child, ViewGroup parent) {
        int length = parent.getChildCount();
        for (int i = 0; i < length; i++) {
            if (parent.getChildAt(i) == child) {
                return i;
            }
        }

        return length;
    }

    public static boolean isValidString(String s) {
        return s != null && !s.equals("") && !s.equals("null");
    }

    /**
     * Returns true when the view is not fully on screen, when any ancestor is not VISIBLE, or when
     * a sibling drawn after the view or after any of its ancestors overlaps it; false only if
     * every level up to the root passes.
     */
    public static boolean isViewObscured(View view) {
        Rect offsetRect = new Rect();
        boolean hasParent = view.getGlobalVisibleRect(offsetRect);
        // The visible rectangle must be at least as tall and wide as the measured size, so a
        // 100x40 view clipped to 100x30 counts as obscured.
        boolean height = offsetRect.bottom - offsetRect.top >= view.getMeasuredHeight();
        boolean width = offsetRect.right - offsetRect.left >= view.getMeasuredWidth();
        boolean totalViewVisible = hasParent && height && width;
        if (!totalViewVisible) {
            return true;
        }
        View currentView = view;
        while (currentView.getParent() instanceof ViewGroup) {
            ViewGroup currentParent = (ViewGroup) currentView.getParent();
            if (currentParent.getVisibility() != View.VISIBLE) {
                return true;
            }

            // If currentView is not found, the child count comes back and the sibling loop below
            // does not run.
            int start = indexOfChild(currentView, currentParent);
            // Only later children are tested, since a ViewGroup by default draws later children
            // over earlier ones; at index 2 of 4 children only index 3 is checked.
            for (int i = start + 1; i < currentParent.getChildCount(); i++) {
                Rect viewRect = new Rect();
                // The original view's rectangle is compared at every level, not the ancestor's.
                view.getGlobalVisibleRect(viewRect);
                View otherView = currentParent.getChildAt(i);
                Rect otherViewRect = new Rect();
                otherView.getGlobalVisibleRect(otherViewRect);
                if (Rect.intersects(viewRect, otherViewRect)) {
                    return true;
                }
            }

            currentView = currentParent;
        }

        return false;
    }

    public BaseListAdapter(Activity context, List<T> items, int RID) {
        this.activity = context;
        this.context = context;
        this.application = (Application) context.getApplicationContext();
        this.inflater = LayoutInflater.from(context);
        // The next assignment replaces this list, so items ends up as the caller's list, null
        // included; the same holds for the next three constructors, and getCount reports zero rows
        // for null.
        if (this.items == null) {
            this.items = new ArrayList<T>();
        }
        this.items = items;
        this.layoutId = RID;
        this.itemViewType = 0;
    }

    public BaseListAdapter(Context context, List<T> items, int RID) {
        this.context = context;
        this.application = (Application) context.getApplicationContext();
        this.inflater = LayoutInflater.from(context);
        if (this.items == null) {
            this.items = new ArrayList<T>();
        }
        this.items = items;
        this.layoutId = RID;
        this.itemViewType = 0;
    }

    public BaseListAdapter(Context context, List<T> items, int RID, int viewType) {
        this.context = context;
        this.application = (Application) context.getApplicationContext();
        this.inflater = LayoutInflater.from(context);
        if (this.items == null) {
            this.items = new ArrayList<T>();
        }
        this.items = items;
        this.layoutId = RID;
        this.itemViewType = viewType;
    }

    public BaseListAdapter(Activity context, List<T> items, int RID, int viewType) {
        this.activity = context;
        this.context = context;
        this.application = (Application) context.getApplicationContext();
        this.inflater = LayoutInflater.from(context);
        if (this.items == null) {
            this.items = new ArrayList<T>();
        }
        this.items = items;
        this.layoutId = RID;
        this.itemViewType = viewType;
    }

    /**
     * The only constructor that leaves items as a new empty list; fill it through getItems or
     * replace it with setItems.
     */
    public BaseListAdapter(Context context, int RID, int viewType) {
        this.context = context;
        this.application = (Application) context.getApplicationContext();
        this.inflater = LayoutInflater.from(context);
        this.layoutId = RID;
        this.itemViewType = viewType;
        if (this.items == null) {
            this.items = new ArrayList<T>();
        }
    }

    public List<T> getItems() {
        return this.items;
    }

    /**
     * True for null, empty or the literal text "null", the opposite of isValidString.
     */
    protected boolean isEmptyString(String s) {
        return TextUtils.isEmpty(s) || s.equals("null");
    }

    /**
     * Errors from clear, such as UnsupportedOperationException on a fixed-size list, are swallowed
     * and leave the list unchanged; no redraw is triggered.
     */
    public void clearItems() {
        if (this.items != null) {
            try {
                this.items.clear();
            } catch (Throwable e) {
            }
        }

    }

    @Override
    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public T getItem(int position) {
        // Unlike getCount, this does not check items for null; position must be below getCount().
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The holder gets the recycled view, the row layout and itemViewType; bindView fills it
        // for this item before its view goes back to the ListView.
        ViewHolder holder = ViewHolder.get(this.context, view, parent, this.layoutId, position, this.itemViewType);
        this.bindView(holder, this.getItem(position));
        return holder.getmConvertView();
    }

    public abstract void bindView(ViewHolder holder, T item);

    /**
     * The position is ignored; the whole list is redrawn.
     */
    public void refresh(int position) {
        this.notifyDataSetChanged();
    }

    public void setItems(List<T> items) {
        // Keeps the caller's list by reference and does not redraw; call notifyDataSetChanged
        // afterwards.
        this.items = items;
    }

    public void navigateTo(Context context, Class clazz) {
        // The Intent is built on the application context but started through the given context.
        context.startActivity(new Intent(this.application, clazz));
    }

    public void dialPhone(String phoneNumber, Context context) {
        Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        // NEW_TASK lets a non-Activity context start the dialer; ACTION_DIAL only opens it with
        // the number filled in and places no call.
        phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(phoneIntent);
    }

    public void replaceItem(T t, int row) {
        // Throws IndexOutOfBoundsException when row is outside the list, and does not redraw.
        this.items.set(row, t);
    }
}
