/*
 * Shows five category tabs over a swipeable pager that holds one item fragment per tab, and keeps
 * the tab colours in step with the visible page. Each page is created with its index as
 * "itemType". When an item is picked, updateWatermark stores the type and position and forwards
 * them to the host activity (MainActivity or LocalEditActivity). It also saves them in preferences
 * and shows a view built for them inside the frame. initTabs must fill tabViews before initPager
 * sizes the pager from it. setOrientation and setWatermarkView both use the stored orientation, so
 * the frame is hidden while it is 270.
 */
package com.android.project.ui.main.watermark;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.Localalbum.LocalEditActivity;
import com.android.project.ui.adapter.FragmentAdapter;
import com.android.project.ui.base.BaseFragment;
import com.android.project.ui.main.MainActivity;
import com.android.project.ui.main.watermark.util.WaterMarkRuleUtil;
import com.android.project.ui.main.watermark.util.WaterMarkViewFactory;
import com.android.project.ui.main.watermark.view.BaseWaterMarkView;
import com.android.project.util.PreferenceHelper;
import com.android.project.util.ScreenUtils;
import com.android.project.util.TextStyleUtils;
import com.android.project.view.XViewPager;
import com.calvelin.xcamera.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class WaterMarkFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    @BindView(R.id.fragment_watermark_moodBtn)
    TextView moodBtn;

    @BindView(R.id.fragment_watermark_recordBtn)
    TextView recordBtn;

    @BindView(R.id.fragment_watermark_emptyBottomView)
    ImageView emptyBottomView;

    @BindView(R.id.fragment_watermark_frame)
     FrameLayout mFrameLayout;

    @BindView(R.id.fragment_watermark_babyBtn)
    TextView babyBtn;

    @BindView(R.id.fragment_watermark_workBtn)
    TextView workBtn;

    @BindView(R.id.fragment_watermark_viewpage)
    XViewPager mXViewPager;

    @BindView(R.id.fragment_watermark_tripBtn)
    TextView tripBtn;

    @BindView(R.id.fragment_watermark_bottomRel)
    RelativeLayout bottomRel;

    @BindView(R.id.fragment_watermark_switchProjectBtn)
    Button switchProjectBtn;

    /**
     * Rotation passed to setOrientation; 270 keeps the watermark frame invisible and any other
     * value shows it. It is 0 until that setter is called.
     */
    private int orientation;
    /**
     * Index into both tabViews and itemFragments: 0 record, 1 work, 2 baby, 3 trip, 4 mood. This
     * follows the order in which initTabs adds the buttons, which is also the itemType each page
     * receives.
     */
    private int selectedTab = 0;
    private List<BaseFragment> itemFragments;
    private BaseWaterMarkView watermarkView;
    /**
     * Type and position last passed to updateWatermark, or -1 after the empty button. The frame
     * click and the switch project label read these.
     */
    private int itemType;
    private int position;
    private List<TextView> tabViews;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_watermark;
    }

    @Override
    protected void initView() {

        // Order matters: initPager loops over tabViews, and its closing refreshTabs call needs
        // both tabViews and itemFragments to be filled.
        initTabs();
        initPager();
        adjustLayout();
    }
    private  void initTabs(){

        TextStyleUtils.applyTextStyle(recordBtn);
        TextStyleUtils.applyTextStyle(workBtn);
        TextStyleUtils.applyTextStyle(babyBtn);
        TextStyleUtils.applyTextStyle(tripBtn);
        TextStyleUtils.applyTextStyle(moodBtn);
        tabViews=new ArrayList<>();
        tabViews.add(recordBtn);
        tabViews.add(workBtn);
        tabViews.add(babyBtn);
        tabViews.add(tripBtn);
        tabViews.add(moodBtn);
    }

    private void initPager(){
        itemFragments=new ArrayList<>();
        for (int i=0;i<tabViews.size();i++){
            Bundle bundle=new Bundle();
            bundle.putInt("itemType", i);
            WaterMarkItemFragment itemFragment=WaterMarkItemFragment.newInstance(bundle);
            itemFragments.add(itemFragment);
        }
        mXViewPager.setEnableScroll(true);
        // With the limit equal to the page count, every created page is kept rather than destroyed
        // when scrolled offscreen.
        mXViewPager.setOffscreenPageLimit(itemFragments.size());
        mXViewPager.setAdapter(new FragmentAdapter(getFragmentManager(), itemFragments));
        // Swipes come back through onPageSelected, which updates selectedTab and recolours the
        // tabs.
        mXViewPager.addOnPageChangeListener(this);

        selectedTab=0;
        refreshTabs();
    }

    @OnClick({R.id.fragment_watermark_babyBtn, R.id.fragment_watermark_emptyBtn, R.id.fragment_watermark_emptyImg, R.id.fragment_watermark_frame, R.id.fragment_watermark_moodBtn, R.id.fragment_watermark_recordBtn, R.id.fragment_watermark_switchProjectBtn, R.id.fragment_watermark_tripBtn, R.id.fragment_watermark_workBtn})
    public void onClick(View view) {
       // Tab buttons only set selectedTab and then reach refreshTabs at the end. The frame and
       // switch project cases also reach it and simply re-apply the current tab. The empty button
       // and empty image return early, so the pager and the tab colours stay as they are.
       switch (view.getId()){
           case R.id.fragment_watermark_babyBtn:
               selectedTab=2;
               break;
           case R.id.fragment_watermark_emptyBtn:
               ((WaterMarkItemFragment)itemFragments.get(selectedTab)).clearSelection();
               // The -1,-1 pair is forwarded to the activity and saved like any other choice,
               // after the current page has dropped its highlight.
               updateWatermark(-1,-1);
               return;
           case R.id.fragment_watermark_emptyImg:
               if (getActivity() instanceof MainActivity) {
                   ((MainActivity) getActivity()).setWaterMarkVisible(false);
               } else if (getActivity() instanceof LocalEditActivity) {
                   ((LocalEditActivity) getActivity()).setWaterMarkVisible(false);
               }
               return;
           case R.id.fragment_watermark_frame:
               editWaterMark(itemType, position);
               break;
           case R.id.fragment_watermark_moodBtn:
                selectedTab=4;
               break;
           case R.id.fragment_watermark_recordBtn:
               selectedTab=0;
               break;
           case R.id.fragment_watermark_switchProjectBtn:
               if (getActivity() instanceof MainActivity)
                   ((MainActivity) getActivity()).setSwitchProjectVisible(true);
               else if (getActivity() instanceof LocalEditActivity)
                   ((LocalEditActivity) getActivity()).setSwitchProjectVisible(true);
               break;
           case R.id.fragment_watermark_tripBtn:
               selectedTab=3;
               break;
           case R.id.fragment_watermark_workBtn:
               selectedTab=1;
               break;
       }
       refreshTabs();
    }

    private void refreshTabs(){
        // Moves the pager with animation, then clears selection on every other page so only the
        // current tab can show a highlighted item.
        mXViewPager.setCurrentItem(selectedTab,true);
        for (int i=0;i<tabViews.size();i++){
            TextView textView=tabViews.get(i);
            if(i==selectedTab) {
                textView.setTextColor(getResources().getColor(R.color.BG5));

            }else{
                textView.setTextColor(getResources().getColor(R.color.color_333333));
                ((WaterMarkItemFragment)itemFragments.get(i)).clearSelection();

            }
        }
    }

    public void refreshTheme() {
        if (watermarkView != null) {
            watermarkView.setTheme();
        }
    }

    public void updateLocation(String location) {
        if (watermarkView != null) {
            watermarkView.setLocation(location);
        }
    }

    /**
     * Main path for a chosen watermark: store it, tell the host activity (other hosts get
     * nothing), set the switch project button, rebuild the frame's view, and save both ints under
     * fixed preference keys.
     */
    public void updateWatermark(int type,int position) {
        this.itemType = type;
        this.position = position;
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setWaterMarkType(type,position);
        } else if (getActivity() instanceof LocalEditActivity) {
            ((LocalEditActivity) getActivity()).setWaterMarkType(type,position);
        }
        // The button is shown only when WaterMarkRuleUtil reports the category deletable. Its
        // label then comes from updateSwitchProjectText, which reads the itemType and position
        // stored just above.
        if(WaterMarkRuleUtil.isCategoryDeletable(type,position)){
            switchProjectBtn.setVisibility(View.VISIBLE);
            updateSwitchProjectText();
        }else {
           switchProjectBtn.setVisibility(View.GONE);
        }
        setWatermarkView(WaterMarkViewFactory.createWatermarkView(getActivity(), type,position));
        PreferenceHelper.getInstance().putInt("key_watermark_itemtype", type);
        PreferenceHelper.getInstance().putInt("key_watermark_position", position);

    }

    public void updateSwitchProjectText() {
        // The create project label is used when canDeleteCategory is false, and the switch project
        // label otherwise.
        if(!WaterMarkRuleUtil.canDeleteCategory(itemType,position)){
            switchProjectBtn.setText(R.string.creat_project);
        }else{
            switchProjectBtn.setText(R.string.switch_project);
        }
    }

    public void editWaterMark(int type,int position) {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).editWaterMarkByType(type,position);
        } else if (getActivity() instanceof LocalEditActivity) {
            ((LocalEditActivity) getActivity()).editWaterMarkByType(type,position);
        }
    }

    /**
     * The frame holds at most one child, because it is emptied before the new view goes in. A null
     * view leaves the frame empty and invisible. At orientation 270 the view is still added and
     * filled but the frame stays hidden, so a later setOrientation with another value shows it
     * without rebuilding.
     */
    public void setWatermarkView(BaseWaterMarkView watermarkView) {
        this.watermarkView = watermarkView;
        mFrameLayout.removeAllViews();
        if (watermarkView == null) {
            mFrameLayout.setVisibility(View.INVISIBLE);
            return;
        } else {
            if (orientation == 270) {
                mFrameLayout.setVisibility(View.INVISIBLE);
            } else {
                showFrame();
            }
            mFrameLayout.addView(watermarkView);
            // Data is set after the view is attached to the frame; refreshWatermark later repeats
            // this call to refill it in place.
            watermarkView.setData();
        }
    }

    public void refreshWatermark() {
        if (watermarkView != null) {
            watermarkView.setData();
        }
        // The null check covers calls made before the button is bound. The label is refreshed only
        // while the button is visible.
        if (switchProjectBtn!=null&&switchProjectBtn.getVisibility() == View.VISIBLE) {
            updateSwitchProjectText();
        }

    }

    /**
     * The frame is hidden or shown even when no watermark view is in it.
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
        if (orientation == 270) {
            mFrameLayout.setVisibility(View.INVISIBLE);
        } else {
            showFrame();
        }

    }

    /**
     * Acts only under MainActivity, sizing the spacer below the frame from the camera fragment's
     * preview ratio. emptyHeight stays 0 for a 9:16 ratio, for screens without a navigation bar,
     * or when the gap is no taller than bottomRel.
     */
    public void adjustLayout() {
        if (getActivity() instanceof MainActivity) {
            double ratio = ((MainActivity) getActivity()).cameraFragment.ratio;
            int scrWidth = AppUtils.ScreenUtils.getScreenWidth(getActivity());
            int emptyHeight = 0;
            // Exact double comparison, so this matches only a ratio computed as exactly 9.0 /
            // 16.0.
            if (ratio == 9.0 / 16.0) {
                mFrameLayout.setVisibility(View.VISIBLE);
            } else {
                if (ScreenUtils.hasNavigationBar(getActivity())) {
                    int bottomRelHeight = getActivity().getResources().getDimensionPixelSize(R.dimen.watermark_bottomRel_height);
                    int scrHeight = AppUtils.ScreenUtils.getScreenHeight(getActivity());
                    // Space left below a 3:4 preview
                    int height = scrHeight - (int) ((scrWidth / 3.0f) * 4);
                    // Example: a 1080-wide, 2340-tall screen gives 2340 - 1440 = 900. With a
                    // bottomRel height of 600 px, the spacer is 300 px.
                    if (height > bottomRelHeight) {
                        emptyHeight = height - bottomRelHeight;
                    }
                } else {
                    mFrameLayout.setVisibility(View.VISIBLE);
                }
            }

            // Relies on emptyBottomView sitting in a RelativeLayout; the spacer is stretched to
            // the full screen width.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) emptyBottomView.getLayoutParams();
            layoutParams.height = emptyHeight;
            layoutParams.width = scrWidth;
            emptyBottomView.setLayoutParams(layoutParams);
        }
    }

    private void showFrame() {
        mFrameLayout.setVisibility(View.VISIBLE);

    }


    @Override
    protected void handleEvent(EventCenter eventCenter) {

    }


    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }


    @Override
    public void onMessage(Message msg) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps selectedTab equal to the visible page, so the tab colours and the empty button
        // both act on the page the user sees.
        selectedTab=position;
        refreshTabs();
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }
}
