/*
 * Drop-down list of albums shown under an anchor view; each row shows the name with its count and
 * a cover loaded by Glide. Tapping a row closes the popup and passes that album to the optional
 * AlbumSelectListener. The adapter reads every row by index from the list given to the
 * constructor.
 */
package com.android.project.ui.Localalbum.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.project.R;
import com.android.project.ui.Localalbum.model.Album;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

/**
 * 相册列表弹窗，选中后回调 AlbumSelectListener
 */
public class AlbumPopup extends PopupWindow implements AdapterView.OnItemClickListener {

    private final List<Album> albums;
    private AlbumSelectListener listener;

    public AlbumPopup(final Context context, List<Album> albums) {
        // Full width and wrapped height; the last argument makes the popup focusable, so it takes
        // key events while shown.
        super(LayoutInflater.from(context).inflate(R.layout.popup_album, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.albums = albums;
        ListView listView = getContentView().findViewById(R.id.popup_album_list);
        listView.setOnItemClickListener(this);
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return AlbumPopup.this.albums.size();
            }

            @Override
            public Object getItem(int position) {
                return AlbumPopup.this.albums.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled row view when the ListView offers one; a label reads, for
                // example, "Camera(12)".
                View view = convertView != null ? convertView
                        : LayoutInflater.from(context).inflate(R.layout.item_album_popup, parent, false);
                Album album = AlbumPopup.this.albums.get(position);
                ((TextView) view.findViewById(R.id.item_album_popup_name)).setText(album.name + "(" + album.count + ")");
                ImageView cover = view.findViewById(R.id.item_album_popup_cover);
                // An album with no cover skips the image load.
                if (album.cover != null) {
                    Glide.with(context).load(new File(album.cover)).into(cover);
                }
                return view;
            }
        });
    }

    public void setAlbumSelectListener(AlbumSelectListener listener) {
        this.listener = listener;
    }

    public void showAt(View anchor) {
        showAsDropDown(anchor);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dismisses before notifying, so the listener sees the popup already closed; with no
        // listener, a tap only closes it.
        dismiss();
        if (listener != null) {
            listener.onAlbumSelected(albums.get(position));
        }
    }

    public interface AlbumSelectListener {
        void onAlbumSelected(Album album);
    }
}
