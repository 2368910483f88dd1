// Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter (v2 API), which is not served in
// that form: inflates one row layout, binds each item through convert, keeps the data, reports item
// clicks and runs an optional load animation on the rows it shows.
package com.chad.library.adapter.base;

import android.animation.Animator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.animation.AnimatorProvider;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    protected Context mContext;
    protected final int mLayoutResId;
    protected List<T> mData = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private AnimatorProvider loadAnimation;
    private boolean firstOnly = true;
    private int lastAnimatedPosition = -1;

    public BaseQuickAdapter(int layoutResId) {
        mLayoutResId = layoutResId;
    }

    protected abstract void convert(K helper, T item);

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        return (K) new BaseViewHolder(LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        convert(holder, getItem(position));
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(this, v, holder.getLayoutPosition());
            }
        });
        if (loadAnimation != null && (!firstOnly || position > lastAnimatedPosition)) {
            for (Animator animator : loadAnimation.createAnimators(holder.itemView)) {
                animator.start();
            }
            lastAnimatedPosition = position;
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public T getItem(int position) {
        // An index out of range throws here, while the library's getItem returns null.
        return mData.get(position);
    }

    public List<T> getData() {
        return mData;
    }

    /** Keeps a copy: later changes to the adapter's data leave the caller's list as it is. */
    public void setNewData(List<T> data) {
        // The library's setNewData keeps the given list itself, not a copy.
        mData = data == null ? new ArrayList<>() : new ArrayList<>(data);
        lastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    public void addData(T item) {
        mData.add(item);
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> items) {
        mData.addAll(items);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /** The animation that each row runs when it is shown. */
    public void openLoadAnimation(AnimatorProvider animation) {
        loadAnimation = animation;
    }

    /** true: a row animates only the first time it is shown; false: every time. */
    public void isFirstOnly(boolean firstOnly) {
        this.firstOnly = firstOnly;
    }
}
