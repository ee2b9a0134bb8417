/*
 * Shows the downloaded videos that belong to one album and runs an edit mode for deleting them.
 * The album arrives as JSON in the "ALBUM" intent extra, and without it the screen closes at once.
 * Otherwise the DownloadAdapter is filled from the local download table, keeping only rows whose
 * video id is in the album's related ids. The edit state is kept in the labels of the bound views.
 * Clicks post ActionEvents on the default EventBus, and because this activity is registered, those
 * events come back through onEventMainThread to update the labels, the delete count and whether
 * delete is enabled.
 */
package com.lorvevia.ergedd.ui.phone.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvevia.ergedd.R;
import com.lorvevia.ergedd.event.ActionEvent;
import com.lorvevia.ergedd.data.LocalDatabaseHelper;
import com.lorvevia.ergedd.data.video.VideoDownloadInfo;
import com.lorvevia.ergedd.util.AppUtils;
import com.lorvevia.ergedd.util.JsonUtils;
import com.lorvevia.ergedd.model.Album;
import com.lorvevia.ergedd.model.video.VideoModel;
import com.lorvevia.ergedd.ui.base.BaseActivity;
import com.lorvevia.ergedd.ui.phone.adapter.DownloadAdapter;
import com.lorvevia.ergedd.view.dialog.CommonDialogBuilder;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class EDownloadVideoActivity extends BaseActivity {

    /**
     * Assigned by ButterKnife.bind in onCreate from the ids in these annotations.
     */
    @Bind(R.id.tv_profile_delete)
    TextView mDeleteText;

    @Bind(R.id.tv_profile_select_all)
    TextView mSelectAllText;

    @Bind(R.id.cache_clean)
    TextView cleanCacheText;

    @Bind(R.id.rlayout_profile_edit_frame)
    View mEditFrame;

    @Bind(R.id.rv_profile_download_list)
    RecyclerView mRvDownloadList;

    @Bind(R.id.empty_view)
    View emptyView;

    @Bind(R.id.setting)
    ImageView back;

    private DownloadAdapter adapter;

    /**
     * Handed to the adapter as its download key; nothing else in this class reads it.
     */
    private String downloadedAlbumKey = "downloaded.album";

    /**
     * Decoded in onCreate; every later method assumes it is non-null, which holds because onCreate
     * finishes before using it when the extra is missing.
     */
    private Album album;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration pairs with the unregister in onDestroy, which also runs when onCreate calls
        // finish early.
        EventBus.getDefault().register(this);
        setContentView(R.layout.fragment_english_download);
        ButterKnife.bind(this);
        String albumJson = getIntent().getStringExtra("ALBUM");
        if (!TextUtils.isEmpty(albumJson)) {
            album = JsonUtils.fromJson(albumJson, Album.class);
            back.setImageResource(R.drawable.icon_common_back);
            initRecyclerView();
            loadDownloadedVideos();
        } else {
            finish();
        }
    }

    private void initRecyclerView() {
        adapter = new DownloadAdapter(mActivity, "我缓存的", 0);
        adapter.setDownloadKey(downloadedAlbumKey);
        adapter.setAlbum(album);
        mRvDownloadList.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mRvDownloadList.setAdapter(adapter);
    }


    /**
     * Videos are matched to the album by id. For example, with related ids {3, 7} and downloads 7,
     * 5, 3 stored newest first, the list shows 7 and then 3.
     */
    private void loadDownloadedVideos() {
        emptyView.setVisibility(View.GONE);
        adapter.setLocalMode(true);
        List<VideoModel> videoModels = new ArrayList<>();
        int[] relatedAlbumIds = album.getRelatedVideoIds();
        List<Integer> relatedAlbumIdList = new ArrayList<>();
        // The ids are boxed into a list so each download can be tested with contains; each test
        // scans the list.
        for (int i = 0; i < relatedAlbumIds.length; i++) {
            relatedAlbumIdList.add(relatedAlbumIds[i]);
        }
        try {
            // Passing false to orderBy sorts by updateTime descending, so the most recently
            // updated downloads come first.
            List<VideoDownloadInfo> infos = LocalDatabaseHelper.getHelper().getDownloadVideosDAO().queryBuilder().orderBy("updateTime", false).query();
            for (VideoDownloadInfo info : infos) {
                VideoModel m = info.getViewModel();
                if (relatedAlbumIdList.contains(m.getId())) {
                    videoModels.add(m);
                }
            }
        } catch (SQLException e) {
            // On a query failure the list stays empty, so the empty view is shown instead of an
            // error.
            e.printStackTrace();
        }
        if (videoModels != null && !videoModels.isEmpty()) {
            showVideoList(videoModels);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.setting)
    public void onBack(View v) {
        finish();
    }

    /**************************************  SHOW CACHE VIDEOS  ****************************************/
    private void showVideoList(List<VideoModel> videoModels) {
        adapter.setVideos(videoModels);
    }


    /**************************************  EDIT LAYOUT OPERATION***************************************/
    @OnClick(R.id.cache_clean)
    public void onCleanCacheClick(View view) {
        // The cache_clean label doubles as the mode flag: reading the cancle string means edit
        // mode is on, so this tap leaves it, and any other label enters it.
        AppUtils.handleClick(view);
        if (cleanCacheText.getText().toString().equals(getString(R.string.cancle))) {
            hideEditLayout();
            adapter.setEditMode(false);
            // The posted event also reaches this activity's own onEventMainThread, which runs the
            // same layout change again; the count of -1 is not read by those two cases.
            EventBus.getDefault().post(new ActionEvent("ACTION_DELETE_CANCEL", -1, "VIDEO"));
        } else {
            showEditLayout();
            adapter.setEditMode(true);
            EventBus.getDefault().post(new ActionEvent("ACTION_DELETE_ENTER_EDIT", -1, "VIDEO"));
        }
    }

    /**
     * Restores the default labels and disables delete, so a new edit session starts with nothing
     * to delete until a selection event arrives.
     */
    private void hideEditLayout() {
        mDeleteText.setVisibility(View.GONE);
        mSelectAllText.setVisibility(View.GONE);
        mEditFrame.setVisibility(View.GONE);
        mDeleteText.setText(R.string.delete);
        mSelectAllText.setText(R.string.all_selected);
        cleanCacheText.setText(R.string.edit);
        mDeleteText.setTextColor(getResources().getColor(R.color.gray_d5));
        mDeleteText.setEnabled(false);
    }

    /**
     * Delete keeps the enabled state it last had; after hideEditLayout that is disabled.
     */
    private void showEditLayout() {
        mDeleteText.setVisibility(View.VISIBLE);
        mEditFrame.setVisibility(View.VISIBLE);
        mSelectAllText.setVisibility(View.VISIBLE);
        mDeleteText.setText(R.string.delete);
        mSelectAllText.setText(R.string.all_selected);
        mDeleteText.setTextColor(getResources().getColor(R.color.gray_d5));
        cleanCacheText.setText(R.string.cancle);
    }

    /**
     * Actions not listed here are ignored. The delete label shows the count only when it is
     * non-zero, so a count of 3 gives "删除(3)" and 0 gives "删除".
     */
    public void onEventMainThread(ActionEvent event) {
        switch (event.action) {
            case "ACTION_DELETE_ENTER_EDIT": {
                showEditLayout();
                break;
            }
            case "ACTION_DELETE_CANCEL": {
                hideEditLayout();
                break;
            }
            case "ACTION_DELETE_ALL_SELECTED": {
                mSelectAllText.setText(R.string.canle_all_selected);
                mDeleteText.setText(event.count == 0 ? "删除" : "删除(" + event.count + ")");
                break;
            }
            case "ACTION_DELETE_NOT_ALL_SELECTED":
            case "ACTION_DELETE_CANCLE_ALL_SELECTED": {
                mSelectAllText.setText(R.string.all_selected);
                mDeleteText.setText(event.count == 0 ? "删除" : "删除(" + event.count + ")");
                break;
            }
            case "ACTION_DELETE_VIDEO_SELECTED": {
                mDeleteText.setText(event.count == 0 ? "删除" : "删除(" + event.count + ")");
                // Only a per-video selection change recolours delete and enables it; a count of 0
                // greys it out and disables it.
                mDeleteText.setTextColor(event.count == 0 ? getResources().getColor(R.color.gray_d5) : getResources().getColor(R.color.main_color));
                mDeleteText.setEnabled(event.count == 0 ? false : true);
                break;
            }
            case "ACTION_DELETE_CONFIRM": {
                hideEditLayout();
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick(R.id.tv_profile_select_all)
    public void selectAllClick() {
        // The select-all label decides which event is sent: while it reads all_selected a tap
        // selects everything, and otherwise it cancels. The label itself changes only when the
        // event returns through onEventMainThread.
        EventBus.getDefault().post(new ActionEvent(getResources().getString(R.string.all_selected).equals(mSelectAllText.getText()) ? "ACTION_DELETE_ALL_SELECTED" : "ACTION_DELETE_CANCLE_ALL_SELECTED", -1, "VIDEO"));
    }

    @OnClick(R.id.tv_profile_delete)
    public void onDeleteAllClick() {
        new CommonDialogBuilder().setMessage("是否删除所有选中文件？").setTitle("提醒").setContentLayout(R.layout.dialog_content).setPositiveText("是").setNegativeText("否").setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm event leaves edit mode before the deletion runs. The album is
                // deleted and the screen closed only when deleteSelectedVideos returns true;
                // otherwise the list stays open in normal mode.
                EventBus.getDefault().post(new ActionEvent("ACTION_DELETE_CONFIRM", -1, "VIDEO"));
                if (adapter.deleteSelectedVideos()) {
                    album.delete();
                    finish();
                }
            }
        }).setNegativeListener((View.OnClickListener) null).create(mActivity).show();
    }

    @Override
    public void finish() {
        // finish is reached from the back button, from a confirmed delete and from the early exit
        // in onCreate, so it is where the adapter is released.
        super.finish();
        // the adapter is not created when the activity finishes early in onCreate
        if (adapter != null) {
            adapter.release();
        }
    }
}
