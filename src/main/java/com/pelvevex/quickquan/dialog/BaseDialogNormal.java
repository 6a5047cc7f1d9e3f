/*
 * Builds a plain dialog with no title bar on top of BaseDialog's customDialog. It sizes the
 * container, top area and bottom bar, fills the top with one or two text lines plus an icon, and
 * wires two bottom buttons that dismiss the dialog and report 0 or 1 through callBack. Subclasses
 * call these protected steps themselves. initNormalSize (directly or through initNormalDialog)
 * must run before initNormalTop, because placing the icon may re-pad llTop. callBack must be set
 * before a button is tapped. The steps that touch views skip their work when customDialog is null.
 */
package com.pelvevex.quickquan.dialog;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvevex.quickquan.Interface.QuickQuanCallBack;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.uitl.DeviceSizeUtil;
import com.pelvevex.quickquan.uitl.Scale;
import com.pelvevex.quickquan.uitl.TextSize;

import singleton.BaseDialog;

 /** BaseDialogNormal
 * 基础弹框 - 不需要标题栏
 */

public class BaseDialogNormal extends BaseDialog {
    /**
     * Receives 0 from the first bottom button and 1 from the second, each time after the dialog
     * has been dismissed.
     */
    protected QuickQuanCallBack callBack;
    /**
     * Kept from initNormalSize so that drawableLeft can change the top area's padding later.
     */
    private LinearLayout llTop;
    
    /**
     * 初始化关闭按钮
     */
    protected void initClose() {
        if (customDialog != null) {
            ImageView ivClose = (ImageView) customDialog.findViewById(R.id.iv_toastnormal_close);
            if (ivClose != null) {
                ivClose.setVisibility(View.VISIBLE);
                // The close icon is a square of HSNormalDialogCloseWH with the same padding on
                // every side. Tapping it only dismisses the dialog and does not call callBack.
                DeviceSizeUtil.getInstance().setWidthHeight(Scale.HSNormalDialogCloseWH, Scale.HSNormalDialogCloseWH, ivClose);
                DeviceSizeUtil.getInstance().setPaddings(ivClose, Scale.HSNormalDialogCloseP, Scale.HSNormalDialogCloseP, Scale.HSNormalDialogCloseP, Scale.HSNormalDialogCloseP);
                ivClose.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }
        }
    }

    /**
     * 初始化常规弹框
     */
    protected void initNormalDialog() {
        setAlpha();

        initNormalSize();

    }

    /**
     * 初始化尺寸
     */
    protected void initNormalSize() {
        if (customDialog != null) {

            LinearLayout llLayout = (LinearLayout) customDialog
                    .findViewById(R.id.ll_toastnormal_layout);
            // The width is fixed but only a minimum height is set, so the dialog can grow with
            // longer text.
            DeviceSizeUtil.getInstance().setWidth(llLayout,Scale.HSNormalDialogW);
            DeviceSizeUtil.getInstance().setMinHeight(llLayout, Scale.HSNormalDialogMinH);
            // 设置TOP AREA
            llTop = (LinearLayout) customDialog
                    .findViewById(R.id.ll_toastnormal_top);
            DeviceSizeUtil.getInstance().setPaddings(llTop, Scale.HSNormalDialogTopPLR,  Scale.HSNormalDialogTopPT,
                    Scale.HSNormalDialogTopPLR, 0);
            // 设置底部的高度
            LinearLayout llBottom = (LinearLayout) customDialog
                    .findViewById(R.id.ll_toastnormal_bottom);
            // 底部按钮的整体大小
            DeviceSizeUtil.getInstance().setHeight(llBottom, Scale.HSNormalDialogBottomH);
        }

    }
    
    /**
    * 初始化按钮之间的间距
    */
    protected void initBtnBetweenView(){
        if(customDialog != null){
            // The spacer between the two buttons gets the bottom bar's side-padding width.
            DeviceSizeUtil.getInstance().setWidth(customDialog.findViewById(R.id.view_toastnormal_betweenpadding), Scale.HSNormalDialogBottomPLR);
        }
    }
    
    /**
    * 隐藏第一个按钮和按钮之间的间距
    */
    protected void hideBtnBetweenView(){
        if(customDialog != null){
            // Hiding the first button and the spacer leaves only the second button for
            // single-button dialogs, so callBack can then only receive 1 from the buttons.
            Button buttonOne = (Button)customDialog.findViewById(R.id.btn_dialognormal_one);
            if(buttonOne !=null){
                buttonOne.setVisibility(View.GONE);
            }
            View view1= customDialog.findViewById(R.id.view_toastnormal_betweenpadding);
            if(view1!=null){
                view1.setVisibility(View.GONE);
            }
        }
        
    }

    /**
     * 初始化头部的相关信息
     * @param textone 第一行文字
     * @param texttwo 第二行文字
     */
    protected void initNormalTop(String textone, String texttwo) {
        if (customDialog != null) {
            TextView tvTextOne = (TextView) customDialog
                    .findViewById(R.id.tv_toastnormal_textone);
            TextView tvTextTwo = (TextView) customDialog
                    .findViewById(R.id.tv_toastnormal_texttwo);
            
            // 设定文字大小
            DeviceSizeUtil.getInstance().setTextSize(tvTextOne, TextSize.TSSize44);
            DeviceSizeUtil.getInstance().setTextSize(tvTextTwo, TextSize.TSSize38);
            // 设定文字的间距
            int itemTextOneSpaceE = DeviceSizeUtil.getInstance().getWidthByScale(Scale.HSNormalDialogTextOneSpaceE);
            int itemTextTwoSpaceE = DeviceSizeUtil.getInstance().getWidthByScale(Scale.HSNormalDialogTextTwoSpaceE);
            tvTextOne.setLineSpacing(itemTextOneSpaceE, 1.0f);
            tvTextTwo.setLineSpacing(itemTextTwoSpaceE, 1.0f);
            
            // The second line is set before the icon is placed because drawableLeft compares its
            // text.
            tvTextTwo.setText(texttwo);

            int btnbewteenp = DeviceSizeUtil.getInstance().getWidthByScale(Scale.HSNormalDialogIconPB);
            // The icon is square: this one scaled size serves as both width and height, and
            // btnbewteenp is the gap to the text.
            int btnFirstwidth=  DeviceSizeUtil.getInstance().getWidthByScale(Scale.HSNormalDialogIconWH);
            // A null or empty first line is hidden and the icon goes left of the second line;
            // otherwise the icon sits above the first line. For example, a textone of "" gives a
            // single row of icon plus second text.
            if (null == textone || (null != textone && "".equals(textone))) {
                tvTextOne.setVisibility(View.GONE);
                drawableLeft(tvTextTwo, R.drawable.icon_dialog_normal_toast, btnFirstwidth,
                        btnFirstwidth, btnbewteenp);

            } else {
                drawableTop(tvTextOne, R.drawable.icon_dialog_normal_toast, btnFirstwidth, btnFirstwidth,
                        btnbewteenp);
                tvTextOne.setVisibility(View.VISIBLE);
                tvTextOne.setText(textone);
            }

        }
    }

    private void drawableTop(TextView tvTextOne, int resourceId, int width, int height,
            int pad) {
        Drawable rightDrawable = customDialog.getContext().getResources().getDrawable(resourceId);
        // setCompoundDrawables draws with the drawable's current bounds, so the bounds must be set
        // first for the icon to get the requested size.
        rightDrawable.setBounds(0, 0, width, height);
        tvTextOne.setCompoundDrawablePadding(pad);
        tvTextOne.setCompoundDrawables(null, rightDrawable, null, null);

    }

    // 弹出框图片左边文字右边
    private void drawableLeft(TextView tvTextTwo, int resourceId, int width, int height,
            int pad) {
        Drawable rightDrawable = customDialog.getContext().getResources().getDrawable(resourceId);
        rightDrawable.setBounds(0, 0, width, height);
       
        // When the second line is exactly the exit-alert string, the top area's left padding drops
        // by 68 scale units and the icon gap switches to HSNormalDialogIconPR. This needs llTop
        // from initNormalSize.
        if (customDialog.getContext().getString(R.string.DialogTitleAlertExit).equals(tvTextTwo.getText())) {
            DeviceSizeUtil.getInstance().setPaddings(llTop,
                    Scale.HSNormalDialogTopPLR - 68,  Scale.HSNormalDialogTopPT,
                    Scale.HSNormalDialogTopPLR, 0);
            pad = DeviceSizeUtil.getInstance().getWidthByScale(Scale.HSNormalDialogIconPR);
        }
        tvTextTwo.setCompoundDrawablePadding(pad);
        tvTextTwo.setCompoundDrawables(rightDrawable, null, null, null);

    }
    
    /**
     * 初始化底部的BUTTON
     * @param btntextone 第一个按钮的文字
     * @param btntexttwo 第二个按钮的文字
     */
    protected void initBottomBtn(String btntextone, String btntexttwo) {
        if (customDialog != null) {
            Button buttonOne = (Button) customDialog
                    .findViewById(R.id.btn_dialognormal_one);
            
            // Assumes both buttons exist in the layout, since they are used without null checks.
            buttonOne.setText(btntextone);
            buttonOne.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Dismisses first and then reports 0, so the callback runs with the dialog
                    // already closed.
                    dismiss();

                    callBack.onCallback(0);
                }
            });
            Button buttonTwo = (Button) customDialog
                    .findViewById(R.id.btn_dialognormal_two);
            buttonTwo.setText(btntexttwo);
            buttonTwo.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();
                    callBack.onCallback(1);
                }
            });

            // 设置宽高
            DeviceSizeUtil.getInstance().setWidthHeight(Scale.HSNormalDialogBtnW, Scale.HSNormalDialogBtnH, buttonOne,buttonTwo);
            // 设置文字大小
            DeviceSizeUtil.getInstance().setTextSize(TextSize.TSSize42, new Button[]{buttonOne, buttonTwo});
        }
    }
  }
