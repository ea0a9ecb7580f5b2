/*
 * Title bar built as a compound LinearLayout that inflates its row of views into itself. The
 * attribute constructors first read the toolBar styleable values into fields, then build the views
 * from them, and that order is needed because initView reads those fields. Unset attributes are
 * marked with sentinels (null text, -1 icon, 0 color), and initView only applies values that
 * differ from them. The public setters and click hooks change the views after construction.
 */
package com.calrono.nowatermark.mvp.v.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.calrono.nowatermark.R;

public class ToolBar extends LinearLayout {
    private ImageView mLeftIv, mRightIv;
    private RelativeLayout toolbarBack;
    private TextView mMidTxt, mRightTxt, mLeftTv;
    private String midTxt, rightTxt, leftTxt;
    @DrawableRes
    private int rightIcon;
    @DrawableRes
    private int leftIcon;
    private boolean isVisibleLeft;
    private boolean isVisibleDivider;
    private int rightTxtColor;
    private int leftTxtColor;
    private View mDividerLine, mToolBar;

    /**
     * Only the attribute constructors run init and initView; with this one the view fields stay
     * null.
     */
    public ToolBar(Context context) {
        super(context);
    }

    public ToolBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
        initView(context);
    }

    public ToolBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
        initView(context);
    }

    // Reads the toolBar styleable attributes
    private void init(Context context, AttributeSet attrs) {
        // Every value is copied into a field before recycle releases the array.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.toolBar);
        midTxt = typedArray.getString(R.styleable.toolBar_midText);
        rightTxt = typedArray.getString(R.styleable.toolBar_rightTitle);
        isVisibleLeft = typedArray.getBoolean(R.styleable.toolBar_showLeft, true);
        rightTxtColor = typedArray.getColor(R.styleable.toolBar_rightTextColor, 0);
        leftTxtColor = typedArray.getColor(R.styleable.toolBar_leftTextColor, 0);
        isVisibleDivider = typedArray.getBoolean(R.styleable.toolBar_showDivider, false);
        leftTxt = typedArray.getString(R.styleable.toolBar_leftTitle);
        // A default of -1 marks "no icon given", so initView leaves the layout's own image in
        // place.
        leftIcon = typedArray.getResourceId(R.styleable.toolBar_leftIcon, -1);
        rightIcon = typedArray.getResourceId(R.styleable.toolBar_rightIcon, -1);
        typedArray.recycle();
    }

    private void initView(Context context) {
        // With this as the root, inflate attaches the layout and returns this, so mToolBar is the
        // ToolBar itself.
        mToolBar = LayoutInflater.from(context).inflate(R.layout.toolbar_title, this);
        toolbarBack = mToolBar.findViewById(R.id.toolbar_back);
        mLeftIv = mToolBar.findViewById(R.id.iv_left);
        mLeftTv = mToolBar.findViewById(R.id.tv_left);
        mRightIv = mToolBar.findViewById(R.id.iv_right);
        mMidTxt = mToolBar.findViewById(R.id.toolbar_title);
        mRightTxt = mToolBar.findViewById(R.id.tv_right);
        mDividerLine = mToolBar.findViewById(R.id.v_line);
        // showLeft defaults to true, so the back area is shown unless the attribute turns it off.
        toolbarBack.setVisibility(isVisibleLeft ? VISIBLE : GONE);
        // A left title replaces the left icon: the icon is hidden and the text view is shown.
        if (null != leftTxt) {
            mLeftIv.setVisibility(GONE);
            mLeftTv.setVisibility(VISIBLE);
            mLeftTv.setText(leftTxt);
        }
        if (leftIcon != -1) {
            mLeftIv.setImageResource(leftIcon);
        }
        if (null != midTxt) {
            mMidTxt.setText(midTxt);
        }
        if (null != rightTxt) {
            mRightTxt.setText(rightTxt);
        }
        // A color of 0 counts as unset, so a fully transparent color from the attribute is never
        // applied.
        if (rightTxtColor != 0) {
            mRightTxt.setTextColor(rightTxtColor);
        }
        if (leftTxtColor != 0) mLeftTv.setTextColor(leftTxtColor);
        if (rightIcon != -1) {
            mRightIv.setImageResource(rightIcon);
        }
        mDividerLine.setVisibility(isVisibleDivider ? VISIBLE : GONE);
    }

    public String getRightTxt() throws Throwable {
        return mRightTxt.getText().toString();
    }

    public void setLeftIv(@DrawableRes int resid) {
        mLeftIv.setImageResource(resid);
    }

    /**
     * The listener goes on the whole back container, so taps on either the left icon or the left
     * text reach it.
     */
    public void setLeftIvClick(OnClickListener onClickListener) {
        toolbarBack.setOnClickListener(onClickListener);
    }

    /**
     * Only the left icon is toggled; the back container and the left text keep their visibility.
     */
    public void setLeftVisible(boolean enable) {
        mLeftIv.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setMidTxt(String str) {
        mMidTxt.setText(str);
    }

    public void setMidTxt(@StringRes int resid) {
        mMidTxt.setText(resid);
    }

    public void setRightIv(@DrawableRes int resid) {
        mRightIv.setImageResource(resid);
    }

    public void setRightIvClick(OnClickListener onClickListener) {
        mRightIv.setOnClickListener(onClickListener);
    }

    /**
     * Switches the right side to text only: normal typeface, icon hidden, and size 14 in the
     * default sp unit.
     */
    public void setRightStyle() {
        mRightTxt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        mRightIv.setVisibility(GONE);
        mRightTxt.setTextSize(14);
    }

    public void setRightTxt(String str) {
        mRightTxt.setText(str);
    }

    public void setRightTxtClick(OnClickListener onClickListener) {
        mRightTxt.setOnClickListener(onClickListener);
    }

    public void setRightVisible(boolean enable) {
        mRightIv.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setToolBarColor(@ColorRes int color) {
        // The resource id is resolved to a color here, and because mToolBar is this view the whole
        // bar gets the color.
        mToolBar.setBackgroundColor(getResources().getColor(color));
    }

    /**
     * The drawable goes at the right end of the title text, sized to its intrinsic bounds.
     */
    public void setTitleRightIcon(int iconId) {
        Drawable icon = getResources().getDrawable(iconId);
        mMidTxt.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
    }

    public TextView getmMidTxt() {
        return mMidTxt;
    }
}
