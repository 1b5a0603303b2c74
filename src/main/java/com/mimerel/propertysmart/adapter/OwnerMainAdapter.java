/*
 * Lays out each statistics entry as a square cell sized to a third of the screen width and fills
 * in its name and number. The cell's column in a grid of three per row decides which of two side
 * helper views are shown. That column is worked out from the cell's position after the header
 * views.
 */
package com.mimerel.propertysmart.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.response.OwnerStatisticsListBean;
import com.mimerel.propertysmart.utils.CommUtils;

import java.util.List;

public class OwnerMainAdapter extends BaseQuickAdapter<OwnerStatisticsListBean, BaseViewHolder> {

    public OwnerMainAdapter(int layoutResId, @Nullable List<OwnerStatisticsListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, OwnerStatisticsListBean item) {
        if (item != null) {
            String statisticsName = item.getStatisticsName();
            String statisticsNum = item.getStatisticsNum();
            RelativeLayout relativeLayoutOutSide = helper.getView(R.id.relativelayoutadapteroutside);
            int outVDifference = 20;
            // The cell is square, a third of the screen width less 20 pixels; on a 1080-pixel-wide
            // screen that is 1080 / 3 - 20 = 340, so the cell is 340 by 340.
            int liftRightWidth = (ScreenUtils.getScreenWidth()) / 3 - outVDifference;
            RelativeLayout.LayoutParams leftOutLay = new RelativeLayout.LayoutParams(liftRightWidth, liftRightWidth);
            relativeLayoutOutSide.setLayoutParams(leftOutLay);
            TextView tvHelpLeft = helper.getView(R.id.textviewhelpleft);
            TextView tvHelpRight = helper.getView(R.id.textviewhelpright);
            // The remainder is the cell's column: column 0 shows only the right helper, column 1
            // hides both and column 2 shows only the left. For example, with one header the item
            // at layout position 5 gives (5 - 1) % 3 = 1, so both are hidden. A negative remainder
            // falls to default and leaves the visibility from the view's previous binding.
            int otherRemainder = (helper.getLayoutPosition() - getHeaderLayoutCount()) % 3;
            switch (otherRemainder) {
                case 0:
                    tvHelpLeft.setVisibility(View.GONE);
                    tvHelpRight.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    tvHelpLeft.setVisibility(View.GONE);
                    tvHelpRight.setVisibility(View.GONE);
                    break;
                case 2:
                    tvHelpLeft.setVisibility(View.VISIBLE);
                    tvHelpRight.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            TextView tvTop = helper.getView(R.id.ownertextintop);
            TextView tvMiddle = helper.getView(R.id.ownertextnumberinmiddle);
            CommUtils.setText(tvTop, statisticsName);
            CommUtils.setText(tvMiddle, statisticsNum);
        }
    }
}
