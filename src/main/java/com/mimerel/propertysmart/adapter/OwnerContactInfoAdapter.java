/*
 * Binds each owner contact entry to one list row, showing its name, relationship text and phone
 * number through CommUtils.setText; the adapter keeps no state beyond the list given to the
 * constructor.
 */
package com.mimerel.propertysmart.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.response.OwnerContactInfoBean;
import com.mimerel.propertysmart.utils.CommUtils;

import java.util.List;

public class OwnerContactInfoAdapter extends BaseQuickAdapter<OwnerContactInfoBean, BaseViewHolder> {

    public OwnerContactInfoAdapter(int layoutResId, @Nullable List<OwnerContactInfoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, OwnerContactInfoBean item) {
        // A null entry sets nothing, so the recycled row keeps whatever text it showed for its
        // last entry.
        if (item != null) {
            String name = item.getUserName();
            // The relationship label comes from the entry's audit type info field.
            String relationship = item.getAuditTypeInfo();
            String phone = item.getUserPhone();
            TextView tvName = helper.getView(R.id.tvownercontactpersontop);
            TextView tvRelation = helper.getView(R.id.tvownercontactpersonrelation);
            TextView tvPhone = helper.getView(R.id.tvownercontactpersonphone);
            CommUtils.setText(tvName, name);
            CommUtils.setText(tvRelation, relationship);
            CommUtils.setText(tvPhone, phone);
        }
    }
}
