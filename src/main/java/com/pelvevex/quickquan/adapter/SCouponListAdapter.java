/*
 * Lists Coupon items in two row layouts, normal and combination, chosen for each item from its
 * data type, and fills them through loaders and holders inherited from BaseSCouponListAdapter.
 * getItemViewType and getViewTypeCount let the list view reuse each layout only for rows of the
 * same kind, which keeps the holder casts in getView valid. Combination rows carry an on/off
 * coupon status that changeCouponStatus flips and updateSwitchIcon draws, together with an expiry
 * flag. Pages arrive through updateList, and single rows can be removed by position.
 */
package com.pelvevex.quickquan.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.help.ListImageLoaderHelper;
import com.pelvevex.quickquan.model.Coupon;
import com.pelvevex.quickquan.uitl.AppEnvironment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 快券列表的Adapter（普通条目与套券条目）
 */
public class SCouponListAdapter extends BaseSCouponListAdapter {

    public static final int MODE_NORMAL = 0;
    public static final int MODE_COMBI = 1;
    /**
     * Must equal the number of values getItemViewType can return, MODE_NORMAL and MODE_COMBI.
     */
    public static final int VIEW_MODE_COUNT = 2;

    private List<Coupon> listDCoupon;

    public SCouponListAdapter(Activity actvity, Context context, List<Coupon> list) {
        this.mContext = context;
        this.activity = actvity;
        this.listDCoupon = new ArrayList<Coupon>();
        if (list != null){
            listDCoupon.addAll(list);
        }
        listImageLoader = new ListImageLoaderHelper(R.drawable.placeholder_s);
        openItemAnim(false);
    }

    /**
     * Sets the mode field held by the base class; this is separate from the per-row view type
     * computed in getItemViewType.
     */
    public void setCouponMode(int mode) {
        this.mode = mode;
    }

    @Override
    public int getCount() {
        return listDCoupon == null ? 0 : listDCoupon.size();
    }


    @Override
    public int getItemViewType(int position) {
        if (listDCoupon != null) {
            if (listDCoupon.get(position) != null) {
                String dataType = listDCoupon.get(position).getDataType();
                // Only a data type equal, ignoring case, to the combination constant gives
                // MODE_COMBI; null items and every other type fall back to MODE_NORMAL.
                if (AppEnvironment.DATATYPE_COMBICOUPON.equalsIgnoreCase(dataType)) {
                    return MODE_COMBI;
                }
            }
        }
        return MODE_NORMAL;
    }

    /**
     * 根据结束日期判断快券状态，结束日期早于当前时间时返回false
     * @param position position
     */
    public boolean isExpired(int position){
        // Parsing yyyy-MM-dd gives midnight at the start of the end date. Once that midnight has
        // passed, the date counts as before now and false is returned, even during the end date
        // itself. A null item or an unparsable date returns true.
        if (listDCoupon != null){
            if (listDCoupon.get(position) != null){
                String enddate = listDCoupon.get(position).getEndDate();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date date = sdf.parse(enddate);
                    if (date.before(new Date())){
                        return false;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        }
        return true;
    }


    @Override
    public int getViewTypeCount() {
        return VIEW_MODE_COUNT;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View rowView, ViewGroup parent) {
        View viewMater = null;
        ViewHolderNormal viewHolderNormal = null;
        ViewHolderCombi viewHolderCombi = null;
        int mode = getItemViewType(position);

        // Each inflated holder is tagged onto its row. The reuse branch below reads back the same
        // holder type, because the list view only hands over rows of the matching view type.
        if (rowView == null) {
            switch (mode) {
                case MODE_NORMAL:
                    viewHolderNormal = new BaseSCouponListAdapter.ViewHolderNormal();
                    viewMater = View.inflate(mContext.getApplicationContext(), R.layout.listitem_scoupon_normal, null);
                    rowView = viewMater;
                    initViewNormal(viewHolderNormal, rowView);
                    // The holder records the position it is currently bound to, and this is
                    // updated on reuse as well.
                    viewHolderNormal.index = position;
                    rowView.setTag(viewHolderNormal);
                    break;
                case MODE_COMBI:
                    viewHolderCombi = new BaseSCouponListAdapter.ViewHolderCombi();
                    viewMater = View.inflate(mContext.getApplicationContext(), R.layout.listitem_scoupon_combi, null);
                    rowView = viewMater;
                    initViewCombi(viewHolderCombi, rowView);
                    viewHolderCombi.index = position;
                    rowView.setTag(viewHolderCombi);
                    break;
                default:
                    break;
            }
        } else {
            switch (mode) {
                case MODE_NORMAL:
                    viewHolderNormal = (BaseSCouponListAdapter.ViewHolderNormal) rowView.getTag();
                    viewHolderNormal.index = position;
                    break;
                case MODE_COMBI:
                    viewHolderCombi = (BaseSCouponListAdapter.ViewHolderCombi) rowView.getTag();
                    viewHolderCombi.index = position;
                    break;
                default:
                    break;
            }
        }
        switch (mode) {
            case MODE_NORMAL:
                if (listDCoupon != null) {
                    loadSCouponViewNormal(viewHolderNormal, listDCoupon.get(position), position);
                }
                break;
            case MODE_COMBI:
                if (listDCoupon != null) {
                    loadSCouponViewCombi(viewHolderCombi, listDCoupon.get(position), position);
                }
                break;
            default:
                break;
        }
        addItemAnim(mContext, rowView, position);
        return rowView;
    }

    @Override
    protected void changeCouponStatus(int selectedPos) {
        if (selectedViewHolderCombi != null) {
            // The position comes from the selected combination holder, not from the argument. The
            // item's status toggles between 1 and 0, and the old value is passed to the base
            // class.
            int position = selectedViewHolderCombi.selectedPos;
            int couponStatus = (listDCoupon.get(position) != null && listDCoupon.get(position).getCouponStatus() == 1)?1:0;
            if (couponStatus == 1) {
                listDCoupon.get(position).setCouponStatus(0);
            } else {
                listDCoupon.get(position).setCouponStatus(1);
            }
            super.changeCouponStatus(couponStatus);
        }
    }

    @Override
    protected void updateSwitchIcon(ViewHolderCombi viewHolderCombi, int position) {
        // A null item or any status other than 1 counts as off (0) and gets a close icon, while 1
        // gets an open icon. The holder's isExpired picks the gray variant, and initCombiCoupon
        // runs on the coupon first.
        int couponStatus = (listDCoupon.get(position) != null && listDCoupon.get(position).getCouponStatus() == 1)?1:0;
        initCombiCoupon(viewHolderCombi, listDCoupon.get(position));
        if (viewHolderCombi.ivSwitch != null) {
            if (couponStatus == 0) {
                if (viewHolderCombi.isExpired){
                    viewHolderCombi.ivSwitch.setImageResource(R.drawable.iconcombiclose_gray);
                } else {
                    viewHolderCombi.ivSwitch.setImageResource(R.drawable.icon_scoupon_switch_close);
                }
            } else {
                if (viewHolderCombi.isExpired){
                    viewHolderCombi.ivSwitch.setImageResource(R.drawable.iconcombiopen_gray);
                } else {
                    viewHolderCombi.ivSwitch.setImageResource(R.drawable.icon_scoupon_switch_open);
                }
            }
        }
    }

    @Override
    protected void adapterNotifyDataSetChanged() {
        // Base-class hook; here it refreshes the list view.
        notifyDataSetChanged();
    }

    public void updateList(int skipCount, List<Coupon> list, boolean ... isHideFirst) {
        // Only exactly one flag updates isHideFirstPad; a call with none, or with two or more,
        // leaves it as it was.
        if (isHideFirst != null && isHideFirst.length == 1){
            isHideFirstPad = isHideFirst[0];
        }
        if (list != null) {
            // skip 0 replaces the list; any other value appends, so 20 coupons plus a page of 10
            // give 30. A null list can still change the flag above but skips the refresh.
            if (skipCount == 0) {
                listDCoupon.clear();
                listDCoupon.addAll(list);
            } else {
                listDCoupon.addAll(list);
            }
            notifyDataSetChanged();
        }
    }

    public int getListSize() {
        return listDCoupon == null ? 0 : listDCoupon.size();
    }

    public List<Coupon> getList() {
        if (listDCoupon == null) {
            listDCoupon = new ArrayList<Coupon>();
        }
        return listDCoupon;
    }

    public void clearList(){
        if (listDCoupon != null) {
            listDCoupon.clear();
            notifyDataSetChanged();
        }
    }

    public void deleteFavoritedCoupon_ByPosition(int position) {
        // Removes only when position is below the size: with 5 coupons, position 4 removes the
        // last one and position 5 does nothing.
        if (listDCoupon != null && listDCoupon.size() > position) {
            listDCoupon.remove(position);
            notifyDataSetChanged();
        }
    }
}
