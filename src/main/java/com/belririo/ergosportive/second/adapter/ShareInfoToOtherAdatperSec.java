/*
 * Binds each ShareDataSec entry into a list row through BaseQuickAdapter, which inflates the
 * layout id given to the constructor and calls convert once for each bound row. convert picks a
 * phone or email label from the user's region and shows either the name views or the status views
 * depending on the item's status. It also wires a delete button that hands the item's user id,
 * current position and email to the listener set with setOnItemAdapterClickListener.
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

public class ShareInfoToOtherAdatperSec extends BaseQuickAdapter<ShareDataSec, BaseViewHolder> {

    /**
     * Used only to read the label strings in convert, so it must be set before any row is bound.
     */
    public Activity context;
    /**
     * Stays null until setOnItemAdapterClickListener is called; delete taps made before then are
     * ignored.
     */
    public OnItemClickListener onItemClickListener;

    public ShareInfoToOtherAdatperSec(Activity context, int layoutResId, List<ShareDataSec> data) {
        super(layoutResId, data);
        this.context = context;
    }

    /**
     * Maps three placeholder spellings (two hyphens, two hyphens with a space, and two full-width
     * hyphens) to the dash pair and returns any other name unchanged. A null name throws, because
     * equals is called on it.
     */
    public String setFormatName(String name) {
        if (name.equals("- -") || name.equals("--") || name.equals("－－")) {
            return "— —";
        }
        return name;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareDataSec item) {

        // Regions CN, KR and SG label the contact field as Phone and all others as Email. The
        // field itself is still filled from getEmail below.
        if (Constants.USER_REGION.equals("CN") || Constants.USER_REGION.equals("KR") || Constants.USER_REGION.equals("SG")) {
            helper.setText(R.id.tv_email_display, context.getResources().getString(R.string.Phone));
        } else {
            helper.setText(R.id.tv_email_display, context.getResources().getString(R.string.Email));
        }

        // Status 0 shows the name and hides the status views, and any other value, such as 1, does
        // the reverse. Both branches set all four views because a recycled row keeps the
        // visibility from its last item.
        if (item.getStatus() == 0) {
            helper.getView(R.id.tv_status_display).setVisibility(View.GONE);
            helper.getView(R.id.tv_status).setVisibility(View.GONE);
            helper.getView(R.id.tv_item_mycare_name).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_name_display).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_status_display).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_status).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_item_mycare_name).setVisibility(View.GONE);
            helper.getView(R.id.tv_name_display).setVisibility(View.GONE);
        }

        helper.setText(R.id.tv_item_mycare_name, setFormatName(item.getNickName()));

        helper.setText(R.id.tv_email, item.getEmail());

        // A new listener is attached on every bind, replacing the previous item's. getItemPosition
        // looks the item up when tapped rather than when bound.
        helper.getView(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemDeleteClick(item.getUserId(), getItemPosition(item), item.getEmail());
                }
            }
        });
    }

    public void setOnItemAdapterClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Only onItemDeleteClick is called by this adapter.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);

        void onItemDeleteClick(long id, int position, String email);
    }
}
