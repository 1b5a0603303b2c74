/*
 * Keeps the chosen pictures in a list and shows them through a RecyclerView adapter. While the
 * list holds fewer than MAX_NUM pictures, the adapter shows one extra cell, the add button.
 * addData, clearData and the per-cell delete badge change the list and then notify the adapter,
 * using per-item notifications only when animation is on. The adapter is created by show(), so
 * pictures added earlier are only displayed after that call. Each cell is a SquareLayout whose
 * height is forced to equal its width.
 */
package com.mimerel.propertysmart.imagespick;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择展示控件：已选图片排成网格（每行 4 张，最多 9 张），末尾是“添加”按钮，每张图片右上角可删除。
 * Taps are reported to the {@link ImageShowPickerListener}; a deleted picture is removed here
 * before the listener hears of it. Call {@link #show()} once after setting it up.
 */
public class ImageShowPickerView extends FrameLayout {

    /**
     * Once the list holds 9 pictures the grid has no add cell.
     */
    private static final int MAX_NUM = 9;
    private static final int ONE_LINE_SHOW_NUM = 4;

    /**
     * The listener callbacks receive this same list object, not a copy.
     */
    private final List<ImageShowPickerBean> list = new ArrayList<>();
    private final RecyclerView recyclerView;
    /**
     * If this is null, picture cells get no image, while the add cell falls back to
     * setImageResource.
     */
    private Loader imageLoaderInterface;
    private ImageShowPickerListener pickerListener;
    /**
     * Selects between per-item notifications, which the DefaultItemAnimator can animate, and a
     * full notifyDataSetChanged.
     */
    private boolean showAnim;
    private boolean isCanOnLongClick;
    /**
     * 0 means no add icon, so the add cell shows an empty image.
     */
    private int mAddLabel;
    /**
     * Null until show() is first called; every method that changes data checks for null before
     * notifying.
     */
    private PickerAdapter adapter;

    public ImageShowPickerView(Context context) {
        this(context, null);
    }

    public ImageShowPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        // The grid sits inside a scrolling parent, so nested scrolling is off and
        // MyGridLayoutManager refuses vertical scrolling.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new MyGridLayoutManager(context, ONE_LINE_SHOW_NUM));
        // Animation is off by default; setShowAnim installs an animator when it is wanted.
        recyclerView.setItemAnimator(null);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setImageLoaderInterface(Loader imageLoaderInterface) {
        this.imageLoaderInterface = imageLoaderInterface;
    }

    public void setPickerListener(ImageShowPickerListener pickerListener) {
        this.pickerListener = pickerListener;
    }

    public void setShowAnim(boolean showAnim) {
        this.showAnim = showAnim;
        // Insert and remove notifications only animate when an item animator is installed.
        recyclerView.setItemAnimator(showAnim ? new DefaultItemAnimator() : null);
    }

    /**
     * 设置“添加”按钮的图片资源
     */
    public void setmAddLabel(int mAddLabel) {
        this.mAddLabel = mAddLabel;
    }

    public void setIsCanOnLongClick(boolean isCanOnLongClick) {
        this.isCanOnLongClick = isCanOnLongClick;
    }

    /**
     * 展示控件（设置完成后调用）
     */
    public void show() {
        // The first call attaches the adapter; later calls rebind every cell, which picks up
        // setters called in between, such as the add icon or long-click flag.
        if (adapter == null) {
            adapter = new PickerAdapter();
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 添加一张图片；已满 9 张时忽略。
     */
    public <T extends ImageShowPickerBean> void addData(T bean) {
        // Null beans and any bean beyond the ninth are dropped without notice.
        if (bean == null || list.size() >= MAX_NUM) {
            return;
        }
        list.add(bean);
        if (adapter != null) {
            // Adding the ninth picture also removes the add cell: the count goes from 8 + 1 = 9
            // cells to 9 cells, not 10. A single insert notification would not match that, so a
            // full refresh is used.
            if (showAnim && list.size() < MAX_NUM) {
                adapter.notifyItemInserted(list.size() - 1);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 清空已显示的图片
     */
    public void clearData() {
        list.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Example: with 3 pictures this gives 9 - 3 - 1 = 5; with 9 pictures it gives -1.
     */
    private int remainNum() {
        return MAX_NUM - list.size() - 1;
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel; for example, 5dp at density 1.5
     * gives 7.5 + 0.5, which truncates to 8.
     */
    private int dp2px(float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics()) + 0.5f);
    }

    private class PickerAdapter extends RecyclerView.Adapter<PickerHolder> {

        @NonNull
        @Override
        public PickerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PickerHolder(new SquareLayout(parent.getContext()));
        }

        @Override
        public void onBindViewHolder(@NonNull final PickerHolder holder, int position) {
            // The cell whose position equals the list size is the trailing add cell, which exists
            // only while the grid is not full.
            boolean isAddButton = position == list.size();
            if (isAddButton) {
                // Holders are recycled between add and picture cells, so each branch resets the
                // badge, image and listeners that the other branch sets.
                holder.delView.setVisibility(GONE);
                if (mAddLabel != 0) {
                    if (imageLoaderInterface != null) {
                        imageLoaderInterface.displayImage(getContext(), mAddLabel, holder.imageView);
                    } else {
                        holder.imageView.setImageResource(mAddLabel);
                    }
                } else {
                    // Clears any picture left over from a recycled cell.
                    holder.imageView.setImageDrawable(null);
                }
                holder.imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (pickerListener != null) {
                            pickerListener.addOnClickListener(remainNum());
                        }
                    }
                });
                // Removes a long-click listener that a recycled picture cell may still carry.
                holder.imageView.setOnLongClickListener(null);
                holder.imageView.setLongClickable(false);
                return;
            }
            ImageShowPickerBean bean = list.get(position);
            if (imageLoaderInterface != null) {
                imageLoaderInterface.displayImage(getContext(), bean.getImageShowPickerUrl(), holder.imageView);
            }
            holder.delView.setVisibility(VISIBLE);
            holder.delView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at click time rather than at bind time, because earlier
                    // deletions shift the items that follow.
                    int pos = holder.getAdapterPosition();
                    // Ignores taps on a cell that has already been removed or is still being laid
                    // out.
                    if (pos == RecyclerView.NO_POSITION || pos >= list.size()) {
                        return;
                    }
                    list.remove(pos);
                    if (showAnim) {
                        notifyItemRemoved(pos);
                        // Example: 9 pictures show no add cell; deleting one leaves 8, and the add
                        // cell at position 8 must be announced as inserted so the count stays 8 +
                        // 1 = 9.
                        if (list.size() == MAX_NUM - 1) {
                            // The add button comes back once the grid is no longer full.
                            notifyItemInserted(list.size());
                        }
                    } else {
                        notifyDataSetChanged();
                    }
                    // The listener hears of the deletion only after removal, with remainNum
                    // computed from the new size.
                    if (pickerListener != null) {
                        pickerListener.delOnClickListener(pos, remainNum());
                    }
                }
            });
            holder.imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getAdapterPosition();
                    if (pickerListener != null && pos != RecyclerView.NO_POSITION && pos < list.size()) {
                        pickerListener.picOnClickListener(list, pos, remainNum());
                    }
                }
            });
            if (isCanOnLongClick) {
                holder.imageView.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        int pos = holder.getAdapterPosition();
                        if (pickerListener != null && pos != RecyclerView.NO_POSITION && pos < list.size()) {
                            pickerListener.longClickListener(list, pos, remainNum());
                        }
                        // Returning true consumes the long press, so no ordinary click follows it.
                        return true;
                    }
                });
            } else {
                holder.imageView.setOnLongClickListener(null);
                holder.imageView.setLongClickable(false);
            }
        }

        @Override
        public int getItemCount() {
            // Example: 4 pictures give 5 cells; 9 pictures give 9 cells.
            return list.size() < MAX_NUM ? list.size() + 1 : list.size();
        }
    }

    private static class PickerHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final TextView delView;

        PickerHolder(SquareLayout itemView) {
            super(itemView);
            imageView = itemView.imageView;
            delView = itemView.delView;
        }
    }

    /**
     * One grid cell, as tall as it is wide: the picture with a small delete badge at its top
     * right corner.
     */
    private class SquareLayout extends FrameLayout {
        final ImageView imageView;
        final TextView delView;

        SquareLayout(Context context) {
            super(context);
            // RecyclerView requires item views to carry its own LayoutParams type.
            setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams imageParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // The 5dp inset lets the 18dp badge in the top corner overlap the picture's corner
            // instead of covering it fully.
            imageParams.setMargins(dp2px(5), dp2px(5), dp2px(5), dp2px(5));
            addView(imageView, imageParams);

            delView = new TextView(context);
            delView.setText("×");
            delView.setTextColor(Color.WHITE);
            delView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            delView.setGravity(Gravity.CENTER);
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(Color.parseColor("#CCFF3B30"));
            delView.setBackground(circle);
            addView(delView, new LayoutParams(dp2px(18), dp2px(18), Gravity.TOP | Gravity.END));
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Passing the width spec as the height spec makes every cell as tall as its grid
            // column is wide.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }
}
