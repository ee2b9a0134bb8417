/*
 * Lists the downloaded videos that belong to one album and lets the user select and delete them.
 * start puts the Album into the intent as JSON. onCreate parses it back, finishing at once if the
 * extra is empty, then styles the top bar, builds the DownloadAdapter and filters the download
 * table down to this album's videos. Edit mode is coordinated through EventBus ActionEvents: the
 * activity posts enter, cancel, select-all and confirm actions, and onEventMainThread updates the
 * delete and select-all labels from events it receives, including its own. Registration in
 * onCreate pairs with unregister in onDestroy, and finish releases the adapter.
 */
package com.lorvevia.ergedd.ui.phone.activity;

import android.content.Context;
import android.content.Intent;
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

import com.lorvevia.ergedd.App;
import com.lorvevia.ergedd.R;
import com.lorvevia.ergedd.data.LocalDatabaseHelper;
import com.lorvevia.ergedd.data.video.VideoDownloadInfo;
import com.lorvevia.ergedd.event.ActionEvent;
import com.lorvevia.ergedd.model.Album;
import com.lorvevia.ergedd.model.video.VideoModel;
import com.lorvevia.ergedd.ui.base.BaseActivity;
import com.lorvevia.ergedd.ui.phone.adapter.DownloadAdapter;
import com.lorvevia.ergedd.util.AppUtils;
import com.lorvevia.ergedd.util.EventTracker;
import com.lorvevia.ergedd.util.JsonUtils;
import com.lorvevia.ergedd.view.UnlockDialog;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载视频Activity
 */
public class DownloadVideoActivity extends BaseActivity {

    @Bind(R.id.setting)
    ImageView back;
    @Bind(R.id.empty_view)
    View emptyView;
    @Bind(R.id.rlayout_profile_edit_frame)
    View mEditFrame;
    @Bind(R.id.rv_profile_download_list)
    RecyclerView mRvDownloadList;
    @Bind(R.id.tv_profile_select_all)
    TextView mSelectAllText;
    @Bind(R.id.tv_profile_delete)
    TextView mDeleteText;
    @Bind(R.id.cache_clean)
    TextView cleanCacheText;
    @Bind(R.id.top_bar)
    View topbar;
    @Bind(R.id.top_title)
    TextView topTitle;
    /**
     * The same key goes to the view tracking call and to the adapter, so both report under one
     * page name.
     */
    private String pageKey = "downloaded.video.album";
    private DownloadAdapter adapter;
    private Album mCurrentAlbum;


    /**
     * Nothing happens when either argument is null. FLAG_ACTIVITY_NEW_TASK allows the launch from
     * a context that is not an Activity.
     */
    public static void start(Context mContext, Album mCurrentAlbum) {
        if (mContext != null && mCurrentAlbum != null) {
            Intent intent = new Intent(mContext, DownloadVideoActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The extra's key expression must stay identical to the one read in onCreate, or the
            // activity finishes immediately.
            intent.putExtra('A' + "L" + 'B' + 'U' + 'M', JsonUtils.toJson(mCurrentAlbum));
            mContext.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_download_video);
        ButterKnife.bind(this);
        String strAlbum = getIntent().getStringExtra('A' + "L" + 'B' + 'U' + 'M');
        // A missing or empty extra finishes the activity before initAdapter runs, so adapter stays
        // null. The null check in finish covers that case.
        if (!TextUtils.isEmpty(strAlbum)) {
            mCurrentAlbum = JsonUtils.fromJson(strAlbum, Album.class);
            back.setImageResource(R.drawable.icon_common_back);
            // Variant builds invert the scheme: main-colour bar with white text, instead of a
            // white bar with main-colour text.
            if (App.isVariantBuild()) {
                topbar.setBackgroundColor(getResources().getColor(R.color.main_color));
                topTitle.setTextColor(getResources().getColor(R.color.white));
                cleanCacheText.setTextColor(getResources().getColor(R.color.white));
            } else {
                topbar.setBackgroundColor(getResources().getColor(R.color.white));
                topTitle.setTextColor(getResources().getColor(R.color.main_color));
                cleanCacheText.setTextColor(getResources().getColor(R.color.main_color));
            }

            EventTracker.track(pageKey, "view");
            initAdapter();
            loadDownloadedVideos();

        } else {
            finish();
        }
    }

    private void initAdapter() {
        adapter = new DownloadAdapter(mContext, "我缓存的", 0);
        adapter.setPageKey(pageKey);
        adapter.setAlbum(mCurrentAlbum);
        mRvDownloadList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRvDownloadList.setAdapter(adapter);

    }

    /**
     * Shows only this album's downloads, newest first. orderBy with false sorts updateTime
     * descending. A row is kept when its video id is among the album's related ids and its source
     * is not 2. For example, with album ids [5, 7] and downloads for 7, 9 and 5 where 5 has source
     * 2, only 7 is shown.
     */
    private void loadDownloadedVideos() {
        emptyView.setVisibility(View.GONE);
        adapter.setDownloadMode(true);
        List<VideoModel> viewModels = new ArrayList<>();
        int[] videoIdArr = mCurrentAlbum.getRelatedVideoIds();
        // The ids are copied into a List so contains can test membership.
        List<Integer> videoIdList = new ArrayList<>();
        for (int temp : videoIdArr) {
            videoIdList.add(temp);
        }
        try {
            List<VideoDownloadInfo> downloadInfos = LocalDatabaseHelper.getHelper().getDownloadVideosDAO().queryBuilder().orderBy("updateTime", false).query();
            for (VideoDownloadInfo item : downloadInfos) {
                VideoModel model = item.getViewModel();
                if (videoIdList.contains(model.getId()) && item.getSource() != 2) {
                    viewModels.add(model);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // With no matches, showVideos is skipped, and emptyView is shown.
        if (viewModels != null && !viewModels.isEmpty()) {
            showVideos(viewModels);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void showVideos(List<VideoModel> videoList) {
        adapter.setData(videoList);

    }


    @OnClick(R.id.cache_clean)
    public void onCleanCacheClick(View v) {
        AppUtils.handleClick(v);
        // The button's current text is the only record of the mode: if it reads the cancel string,
        // the screen is in edit mode and this tap leaves it.
        String title = cleanCacheText.getText().toString();
        if (title.equals(getString(R.string.cancle))) {
            exitEditMode();
            adapter.setEditMode(false);
            // The activity receives this event as well, so exitEditMode runs a second time through
            // onEventMainThread.
            EventBus.getDefault().post(new ActionEvent("ACTION_DELETE_CANCEL", -1, "VIDEO"));
        } else {
            enterEditMode();
            adapter.setEditMode(true);
            EventBus.getDefault().post(new ActionEvent("ACTION_DELETE_ENTER_EDIT", -1, "VIDEO"));
        }

    }

    /**
     * Resets both labels and disables delete, so the next edit session starts with nothing marked
     * for deletion.
     */
    private void exitEditMode() {
        mDeleteText.setVisibility(View.GONE);
        mSelectAllText.setVisibility(View.GONE);
        mEditFrame.setVisibility(View.GONE);
        mDeleteText.setText(R.string.delete);
        mSelectAllText.setText(R.string.all_selected);
        cleanCacheText.setText(R.string.edit);
        mDeleteText.setTextColor(getResources().getColor(R.color.gray_d5));
        mDeleteText.setEnabled(false);

    }

    private void enterEditMode() {
        mDeleteText.setVisibility(View.VISIBLE);
        mEditFrame.setVisibility(View.VISIBLE);
        mSelectAllText.setVisibility(View.VISIBLE);
        mDeleteText.setText(R.string.delete);
        mSelectAllText.setText(R.string.all_selected);
        mDeleteText.setTextColor(getResources().getColor(R.color.gray_d5));
        // The cancel text set here is what onCleanCacheClick checks on the next tap.
        cleanCacheText.setText(R.string.cancle);
    }

    /**
     * The event's type field is not checked, so any ActionEvent with a matching action updates
     * this screen. The count feeds the delete label: 0 shows the plain delete text, and 3 shows
     * the delete text followed by "(3)".
     */
    public void onEventMainThread(ActionEvent event) {
        switch (event.action) {
            case "ACTION_DELETE_ENTER_EDIT":
                enterEditMode();
                break;
            case "ACTION_DELETE_CANCEL":
                exitEditMode();
                break;
            case "ACTION_DELETE_ALL_SELECTED":
                mSelectAllText.setText(R.string.canle_all_selected);
                mDeleteText.setText(event.count == 0 ? "删除" : "删除(" + event.count + ")");
                break;
            case "ACTION_DELETE_NOT_ALL_SELECTED":
            case "ACTION_DELETE_CANCLE_ALL_SELECTED":
                mSelectAllText.setText(R.string.all_selected);
                mDeleteText.setText(event.count == 0 ? "删除" : "删除(" + event.count + ")");
                break;
            // Delete is enabled and coloured whenever the count is nonzero, and greyed and
            // disabled at zero.
            case "ACTION_DELETE_VIDEO_SELECTED":
                mDeleteText.setText(event.count == 0 ? "删除" : "删除(" + event.count + ")");
                mDeleteText.setTextColor(event.count == 0 ? getResources().getColor(R.color.gray_d5) :
                        getResources().getColor(R.color.main_color));
                mDeleteText.setEnabled(!(event.count == 0));
                break;
            case "ACTION_DELETE_CONFIRM":
                exitEditMode();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering here balances the register call in onCreate, so no events are delivered
        // after the activity is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick(R.id.tv_profile_select_all)
    public void selectAllClick() {
        // The select-all label decides which action is posted. If it reads the all_selected
        // string, select-all is requested; otherwise cancel-all is requested.
        EventBus.getDefault().post(new ActionEvent(getResources().getString(R.string.all_selected).
                equals(mSelectAllText.getText()) ? "ACTION_DELETE_ALL_SELECTED" : "ACTION_DELETE_CANCLE_ALL_SELECTED", -1, "VIDEO"));
    }

    @OnClick(R.id.tv_profile_delete)
    public void onDeleteAllClick() {
        // The confirm event is posted before isAllDeleted is checked. The album record is deleted
        // and the screen closed only when the adapter reports every item gone.
        new UnlockDialog(mContext, "确认删除选中内容？", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ActionEvent("ACTION_DELETE_CONFIRM", -1, "VIDEO"));
                if (adapter.isAllDeleted()) {
                    mCurrentAlbum.delete();
                    DownloadVideoActivity.this.finish();
                }
            }
        }).show();
    }


    @Override
    public void finish() {
        // The adapter can be null when onCreate finished early on an empty extra.
        super.finish();
        if (adapter != null) {
            adapter.release();
        }
    }

    @OnClick(R.id.setting)
    public void onBack(View v) {
        finish();
    }

}
