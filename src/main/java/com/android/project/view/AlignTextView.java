/*
 * Setting text alone changes nothing; setTextStr must be called after setText to pad the current
 * text.
 */
package com.android.project.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 两端对齐的标签：setTextStr 在字与字之间补空格，使不同字数的标签等宽
 */
public class AlignTextView extends TextView {

    /** 标签对齐到的字数 **/
    private static final int ALIGN_LENGTH = 4;

    public AlignTextView(Context context) {
        super(context);
    }

    public AlignTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextStr() {
        // Removing existing spaces first makes repeated calls give the same result; labels of 1,
        // or 4 or more, characters keep their original text.
        String text = getText().toString().replace(" ", "").replace("\u3000", "");
        if (text.length() < 2 || text.length() >= ALIGN_LENGTH) {
            return;
        }
        // 把缺的字宽用全角空格依次补在字与字之间
        int[] spaces = new int[text.length() - 1];
        for (int i = 0; i < ALIGN_LENGTH - text.length(); i++) {
            spaces[i % spaces.length]++;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            builder.append(text.charAt(i));
            for (int j = 0; i < spaces.length && j < spaces[i]; j++) {
                builder.append('\u3000');
            }
        }
        setText(builder.toString());
    }
}
