/*
 * Title bar assembled in code rather than from XML: an image button pinned left, a centered title,
 * and on the right an image button or a row of text buttons, all 48dp high. Callers fill it after
 * construction with the setters. The left button is empty until setLeftButton, and the right icon
 * stays hidden until setRightButton.
 */
package com.android.project.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 页面顶部的标题栏：左按钮、标题、右按钮
 */
public class HeaderView extends RelativeLayout {

    private final ImageView leftButton;
    private final TextView titleText;
    private final ImageView rightButton;
    private final LinearLayout rightTextLayout;

    public HeaderView(Context context) {
        this(context, null);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts dp to px by screen density: at density 3.0, padding is 36px and height 144px.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        int height = (int) (48 * getResources().getDisplayMetrics().density);

        leftButton = new ImageView(context);
        leftButton.setPadding(padding, padding, padding, padding);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        addView(leftButton, leftParams);

        titleText = new TextView(context);
        // setTextSize without a unit uses sp, so the title follows the user's font scale.
        titleText.setTextSize(17);
        titleText.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleText, titleParams);

        rightButton = new ImageView(context);
        rightButton.setPadding(padding, padding, padding, padding);
        // Kept GONE so an unused right icon takes no space and gets no touches.
        rightButton.setVisibility(GONE);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(rightButton, rightParams);

        rightTextLayout = new LinearLayout(context);
        rightTextLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        textParams.addRule(ALIGN_PARENT_RIGHT);
        // Shares the right-aligned slot with rightButton and, being added last, draws above it;
        // buttons from addRightTextButton line up left to right inside it.
        addView(rightTextLayout, textParams);
    }

    /**
     * 左按钮，点击关闭所在的页面
     */
    public void setLeftButton(int drawableRes) {
        setLeftButton(drawableRes, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an Activity context can be finished; with any other context the tap does
                // nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
    }

    public void setLeftButton(int drawableRes, OnClickListener listener) {
        leftButton.setImageResource(drawableRes);
        leftButton.setOnClickListener(listener);
    }

    public void setRightButton(int drawableRes, OnClickListener listener) {
        rightButton.setImageResource(drawableRes);
        rightButton.setOnClickListener(listener);
        rightButton.setVisibility(VISIBLE);
    }

    public void setTitleText(String title) {
        titleText.setText(title);
    }

    public Button addRightTextButton(String text, OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(text);
        // Color 0 is fully transparent and replaces the default button background, so only the
        // text shows.
        button.setBackgroundColor(0);
        button.setOnClickListener(listener);
        rightTextLayout.addView(button);
        // Returned so the caller can restyle or hide the button later.
        return button;
    }
}
