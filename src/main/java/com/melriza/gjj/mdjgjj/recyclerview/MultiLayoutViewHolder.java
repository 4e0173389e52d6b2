/*
 * Holds one row's root view for the adapters and offers chained setters that find a child by id,
 * cache the lookup, and then set text, images, click listeners or margins. Images load through
 * Glide with memory and disk caching turned off and a placeholder and error image. The static
 * freeView lets a stored header or footer view serve its first holder and gives later holders a
 * fresh inflation.
 */
package com.melriza.gjj.mdjgjj.recyclerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.melriza.gjj.mdjgjj.R;

public class MultiLayoutViewHolder extends RecyclerView.ViewHolder {

    public View mItemView;
    private Context mContext;
    /**
     * Child views by id, filled lazily by getView.
     */
    private SparseArray<View> mViews;

    public MultiLayoutViewHolder(Context mContext, View itemView) {
        super(itemView);
        this.mContext = mContext;
        mViews = new SparseArray<View>();
        mItemView = itemView;
    }

    /**
     * A header or footer view itself until a holder has it (it then carries the list's layout
     * params), else a new view of its layout, as when a change animation asks for a second holder.
     */
    static View freeView(Context context, View view, @LayoutRes int layoutRes) {
        if (!(view.getLayoutParams() instanceof RecyclerView.LayoutParams)) {
            return view;
        }
        // A holder already owns the stored view, so a new copy is inflated with no parent.
        View copy = LayoutInflater.from(context).inflate(layoutRes, null);
        // The copy takes the width and height of the stored view's current params.
        copy.setLayoutParams(new ViewGroup.LayoutParams(view.getLayoutParams()));
        return copy;
    }

    /**
     * The cast is unchecked: a wrong target type throws ClassCastException where the result is
     * assigned. An id that is not found stores null, which reads as a miss, so it is searched
     * again next time.
     */
    public <T extends View> T getView(@IdRes int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = mItemView.findViewById(id);
            mViews.append(id, view);
        }
        return (T) view;
    }

    /**
     * 设置 view 文本
     */
    public MultiLayoutViewHolder setViewText(@IdRes int viewId, String text) {
        TextView view = getView(viewId);
        // 增加 text 非空的控制
        view.setText(TextUtils.isEmpty(text) ? "" : text);
        return this;
    }

    public MultiLayoutViewHolder setImageDrawable(@IdRes int viewId, @DrawableRes int drawable) {
        ImageView view = getView(viewId);
        // With both caches off, each bind decodes the resource again; the launcher icon shows
        // while loading and when loading fails.
        Glide.with(mContext)
                .load(drawable)
                .asBitmap()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(ContextCompat.getDrawable(mContext, R.mipmap.iclauncher))
                .placeholder(ContextCompat.getDrawable(mContext, R.mipmap.iclauncher))
                .into(view);
        return this;
    }

    public MultiLayoutViewHolder setImageUrl(@IdRes int viewId, String imageUrl) {
        ImageView imageView = getView(viewId);
        // Loads the URL as a bitmap with no memory or disk caching, showing the launcher icon
        // while loading and on failure.
        Glide.with(mContext)
                .load(imageUrl)
                .asBitmap()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(ContextCompat.getDrawable(mContext, R.mipmap.iclauncher))
                .placeholder(ContextCompat.getDrawable(mContext, R.mipmap.iclauncher))
                .into(imageView);
        return this;
    }

    public MultiLayoutViewHolder setImageUrl(@IdRes int viewId, String imageUrl, @DrawableRes int error) {
        ImageView imageView = getView(viewId);
        // Same load as the two-argument version, but the caller's drawable is both placeholder and
        // error image.
        Glide.with(mContext)
                .load(imageUrl)
                .asBitmap()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(ContextCompat.getDrawable(mContext, error))
                .placeholder(ContextCompat.getDrawable(mContext, error))
                .into(imageView);

        // A second request loads the same URL as a bitmap into a target whose callback does
        // nothing; unlike the first, it keeps Glide's default caching.
        Glide.with(mContext)
                .load(imageUrl)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    }
                });

        return this;
    }


    /**
     * 设置点击监听事件
     */
    public MultiLayoutViewHolder setOnClickListener(@IdRes int viewId, View.OnClickListener onClickListener) {
        // The id must exist in this row, or getView returns null and this call fails.
        getView(viewId).setOnClickListener(onClickListener);
        return this;
    }

    public MultiLayoutViewHolder setMargin(@IdRes int viewId, int left, int top, int right, int buttom) {
        View view = getView(viewId);
        // The view's params must be margin params, which depends on its parent layout; otherwise
        // the cast throws.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.leftMargin = left;
        params.topMargin = top;
        params.rightMargin = right;
        params.bottomMargin = buttom;
        // Setting the params again makes the view lay out with the new margins.
        view.setLayoutParams(params);
        return this;
    }
}
