/*
 * Binds each ShareDataSec entry into a list row through BaseQuickAdapter, labelling the contact
 * field by region and showing the formatted nickname and email. Each row has two tap targets. The
 * report area passes the item's position to onItemClick, and the delete button passes the user id
 * and position to onItemDeleteClick, both on the listener set with setOnItemAdapterClickListener.
 * For the "iw" language the row's arrow image is turned around.
 */
package com.belririo.ergosportive.second.adapter;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.second.entity.ShareDataSec;

import java.util.List;

public class ShareInfoToYouAdatperSec extends BaseQuickAdapter<ShareDataSec, BaseViewHolder> {

    public Activity context;
    public OnItemClickListener onItemClickListener;

    public ShareInfoToYouAdatperSec(Activity context, int layoutResId, List<ShareDataSec> data) {
        super(layoutResId, data);
        this.context = context;
    }

    /**
     * Only the two ASCII hyphen spellings become the dash pair, so a full-width pair is shown as
     * it is, unlike in ShareInfoToOtherAdatperSec. A null name throws.
     */
    public String setFormatName(String name) {
        if (name.equals("- -") || name.equals("--")) {
            return "— —";
        }
        return name;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareDataSec item) {
        // Regions CN, KR and SG get the Phone label and all others get Email, while the value
        // shown below is always getEmail.
        if (Constants.USER_REGION.equals("CN") || Constants.USER_REGION.equals("KR") || Constants.USER_REGION.equals("SG")) {
            helper.setText(R.id.tv_email_display, context.getResources().getString(R.string.Phone));
        } else {
            helper.setText(R.id.tv_email_display, context.getResources().getString(R.string.Email));
        }

        helper.setText(R.id.tv_item_mycare_name, setFormatName(item.getNickName()));
        helper.setText(R.id.tv_item_mycare_email, item.getEmail());

        // "iw" is Java's language code for Hebrew, a right-to-left language. A 180-degree turn
        // makes the arrow point the other way.
        if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
            helper.getView(R.id.right_image).setRotation(180);
        }

        // The whole report area is the tap target for opening an item. The position is read from
        // the adapter's data at tap time, not at bind time.
        helper.getView(R.id.tv_sleep_report_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(getItemPosition(item));
                }
            }
        });
        // Unlike the other share adapter, delete reports only the user id and position, without
        // the email.
        helper.getView(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemDeleteClick(item.getUserId(), getItemPosition(item));
                }
            }
        });
    }

    public void setOnItemAdapterClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);

        void onItemDeleteClick(long id, int position);
    }
}
