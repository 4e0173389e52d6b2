// Stand-in for the unserved commonadapter library (com.mcxtzhang:all-base-adapter): VGUtil with the
// members this app calls. bind() and refreshUI() fill the parent ViewGroup with one item view per
// datum, each bound by the adapter's onBindViewHolder.
package com.mcxtzhang.commonadapter.viewgroup;

import android.view.View;
import android.view.ViewGroup;

import com.mcxtzhang.commonadapter.viewgroup.adapter.single.SingleAdapter;

public class VGUtil {
    private final ViewGroup parent;
    private final SingleAdapter<?> adapter;

    private VGUtil(Builder builder) {
        this.parent = builder.parent;
        this.adapter = builder.adapter;
    }

    /** Replaces the parent's children with one bound item view per datum. */
    public VGUtil bind() {
        if (parent == null || adapter == null) {
            return this;
        }
        parent.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View itemView = adapter.getView(parent, i);
            parent.addView(itemView);
        }
        return this;
    }

    public VGUtil refreshUI() {
        return bind();
    }

    public static class Builder {
        private ViewGroup parent;
        private SingleAdapter<?> adapter;

        public Builder setParent(ViewGroup parent) {
            this.parent = parent;
            return this;
        }

        public Builder setAdapter(SingleAdapter<?> adapter) {
            this.adapter = adapter;
            return this;
        }

        public VGUtil build() {
            return new VGUtil(this);
        }
    }
}
