/*
 * Supplies a layout and a bound text view but does no setup in initView, opts out of the event
 * bus, and leaves event and message handling empty.
 */
package com.android.project.ui.preview;

import android.os.Message;
import android.widget.TextView;

import butterknife.BindView;

import com.android.project.R;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseFragment;

public class AlbumFragment extends BaseFragment {

    @BindView(R.id.fragment_album_text)
    TextView textView;

    @Override protected int getLayoutId() {
        return R.layout.fragment_album;
    }

    @Override protected void initView() {

    }

    @Override protected boolean isEventBusEnabled() {
        return false;
    }

    @Override protected void handleEvent(EventCenter eventCenter) {

    }

    @Override public void onMessage(Message msg) {

    }
}
