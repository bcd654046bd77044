/*
 * Shows a tappable list of strings in a dialog view. setType picks both the source list and the
 * container height: 0 takes DateTimeUtil's time texts, 1 CoordinateUtil's location info and 2
 * LocationNameUtil's options. Tapping a row reports its position together with the current type to
 * the registered ItemClickListener and then hides the view. Tapping the empty area hides it
 * without reporting anything.
 */
package com.android.project.ui.main.watermark.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.android.project.R;
import com.android.project.ui.main.watermark.util.CoordinateUtil;
import com.android.project.ui.main.watermark.util.DateTimeUtil;
import com.android.project.ui.main.watermark.util.LocationNameUtil;
import com.android.project.view.recycler.BaseRecyclerAdapter;
import com.android.project.view.recycler.BaseViewHolder;
import com.android.project.view.recycler.ItemClickSupport;
import com.android.project.view.recycler.MyRecyclerView;

import java.util.List;

/**
 * @describe  字符串列表弹窗
 */
public class StringListView extends BaseDialogView implements View.OnClickListener {
  private RelativeLayout recyclerContainer;
  private MyRecyclerView recyclerView;

  private StringListAdapter adapter;
  private ItemClickListener clickListener;

  private List<String> items;
  /**
   * Selected list source, echoed back in onItemSelected so that one listener can serve all three
   * lists.
   */
  private int type;

  public StringListView(@NonNull Context context) {
    super(context);
  }

  public StringListView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected int getContentViewLayoutID() {
    return R.layout.view_string_list;
  }

  @Override
  protected void initViews() {
    recyclerContainer = findViewById(R.id.view_stringlist_recyclerViewRel);
    recyclerView = findViewById(R.id.view_stringlist_recyclerView);
    findViewById(R.id.view_stringlist_emptyView).setOnClickListener(this);

    adapter = new StringListAdapter();
    recyclerView.setAdapter(adapter);

    // Refresh, load-more and footer are switched off, leaving a plain static list.
    recyclerView.setRefreshEnabled(false);
    recyclerView.setLoadMoreEnabled(false);
    recyclerView.setFooterEnabled(false);
    recyclerView.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
      @Override
      public void onItemClick(View view, int position) {
        // A missing listener only skips the callback; the view still hides.
        if (clickListener != null) {
          clickListener.onItemSelected(position, type);
        }
        setVisibility(GONE);
      }
    });
  }

  /**
   * Needs initViews to have run, since it reads recyclerContainer and fills the adapter. An
   * unknown type keeps the current height and rows but still stores the type.
   */
  public void setType(int type) {
    this.type = type;

    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) recyclerContainer.getLayoutParams();
    switch (type) {
      case 0:
        params.height = (int) getResources().getDimension(R.dimen.view_stringlist_time_height);
        setData(DateTimeUtil.getWatermarkTimeTexts());
        break;
      case 1:
        params.height = (int) getResources().getDimension(R.dimen.view_stringlist_latlng_height);
        setData(CoordinateUtil.getLocationInfoList());
        break;
      case 2:
        params.height = (int) getResources().getDimension(R.dimen.view_stringlist_city_height);
        setData(LocationNameUtil.getLocationOptions());
        break;
    }

    // Setting the params back applies the new height; changing the field alone does not request a
    // new layout.
    recyclerContainer.setLayoutParams(params);
  }

  /**
   * Clears before adding, so each setType replaces the rows instead of appending to them; the
   * position reported on click indexes into this list.
   */
  private void setData(List<String> data) {
    this.items = data;
    adapter.clearData();
    adapter.addData(data);
    adapter.notifyDataChanged();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.view_stringlist_emptyView:
        setVisibility(GONE);
        break;
    }
  }

  /**
   * @describe  字符串列表适配器
   */
  class StringListAdapter extends BaseRecyclerAdapter {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
      return createEmptyHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      bindItemHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderHolder(ViewGroup parent) {
      return newItemHolder(parent);
    }

    /**
     * Row holders are inflated from item_string, with one TextView each.
     */
    public BaseViewHolder newItemHolder(ViewGroup parent) {
      return new StringItemHolder(parent);
    }

    /**
     * Rows are cast to String, matching the List<String> passed to setData.
     */
    public void bindItemHolder(BaseViewHolder holder, int position) {
      String item = (String) getItem(position);
      ((StringItemHolder) holder).bind(item);
    }

    public BaseViewHolder createEmptyHolder(ViewGroup parent) {
      return null;
    }
  }

  /**
   * @describe  字符串ViewHolder
   */
  class StringItemHolder extends BaseViewHolder {
    private TextView titleView;

    public StringItemHolder(ViewGroup parent) {
      // Inflates without attaching to the parent, leaving RecyclerView to add the row itself.
      this(parent.getContext(), LayoutInflater.from(parent.getContext()).inflate(R.layout.item_string, parent, false));
    }

    public StringItemHolder(Context context, View itemView) {
      super(itemView);
      this.titleView = itemView.findViewById(R.id.item_string_text);
    }

    public void bind(String item) {
      titleView.setText(item);
    }
  }

  /**
   * @describe  列表ItemClickListener
   */
  public interface ItemClickListener {
    /**
     * pos is the tapped row index and type is the value last given to setType.
     */
    void onItemSelected(int pos, int type);
  }

  /**
   * Replaces any earlier listener; null turns the callback off.
   */
  public void setClickListener(ItemClickListener clickListener) {
    this.clickListener = clickListener;
  }
}
