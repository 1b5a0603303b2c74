/*
 * Adapter for a RecyclerView that shows each OperationBean's name in a row inflated from
 * item_operation. Taps on the name are passed to the IteminItemClickListener given to the
 * constructor, together with the bean bound to that row.
 */
package com.mimerel.propertysmart.alertview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mimerel.propertysmart.R;

import java.util.List;

public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder> {

    List<OperationBean> list;
    Context mContext;
    IteminItemClickListener iteminItemClickListener;

    public ItemAdapter(Context mContext, List<OperationBean> list,IteminItemClickListener iteminItemClickListener) {
        this.mContext = mContext;
        this.list = list;
        this.iteminItemClickListener=iteminItemClickListener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent so layout params resolve, but with attachToRoot false, because
        // RecyclerView attaches the row itself.
        return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_operation, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        final OperationBean operationBean = list.get(position);
        holder.itemName.setText(operationBean.getName());
        // A new listener is set on every bind, so a recycled row always reports the bean at its
        // current position, not the one it first showed.
        holder.itemName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a null listener a tap does nothing.
                if (iteminItemClickListener != null) {
                    iteminItemClickListener.onNameClickListener(operationBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be built before data exists.
        if (list == null)
            return 0;
        return list.size();
    }


    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView itemName;

        public ItemViewHolder(View view) {
            super(view);
            itemName = (TextView) view.findViewById(R.id.textviewitem);
        }
    }

}
