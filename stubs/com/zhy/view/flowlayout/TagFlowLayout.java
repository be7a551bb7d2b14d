// Stand-in for zhy's TagFlowLayout (com.zhy.view.flowlayout): a FlowLayout of adapter views that a tap selects or deselects.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import java.util.HashSet;
import java.util.Set;

/**
 * Unlike zhy's TagFlowLayout, taps select with no max_select limit and notify no click or select
 * listener, and the adapter's own view is toggled rather than being wrapped in a checkable frame.
 */
public class TagFlowLayout extends FlowLayout {
    private TagAdapter<?> adapter;
    private final Set<Integer> selected = new HashSet<>();

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAdapter(TagAdapter<?> adapter) {
        this.adapter = adapter;
        adapter.setOnDataChanged(this::changeAdapter);
        changeAdapter();
    }

    public Set<Integer> getSelectedList() {
        return new HashSet<>(selected);
    }

    private void changeAdapter() {
        removeAllViews();
        selected.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = createView(adapter, i);
            final int position = i;
            view.setOnClickListener(v -> {
                boolean checked = !selected.remove(position);
                if (checked) {
                    selected.add(position);
                }
                setChecked(v, checked);
            });
            setChecked(view, false);
            addView(view);
        }
    }

    private <T> View createView(TagAdapter<T> adapter, int position) {
        return adapter.getView(this, position, adapter.getItem(position));
    }

    private static void setChecked(View view, boolean checked) {
        if (view instanceof Checkable) {
            ((Checkable) view).setChecked(checked);
        } else {
            view.setSelected(checked);
        }
    }
}
