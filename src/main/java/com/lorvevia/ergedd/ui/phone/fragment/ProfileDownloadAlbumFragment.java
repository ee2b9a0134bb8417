/*
 * Lists the locally stored albums that still have at least one related video, newest update first,
 * and falls back to an empty image and reminder text when none qualify. onCreateView inflates and
 * binds the layout, sets up the adapter, loads the albums and registers the fragment on the
 * default EventBus; onVisible and j() reload the list later. The edit, select-all and delete
 * controls post ActionEvents tagged "ALBUM", and the fragment receives these same events in
 * onEventMainThread. That is also where the delete and select-all labels are updated from the
 * counts that events carry. n() undoes the EventBus registration.
 */
package com.lorvevia.ergedd.ui.phone.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvevia.ergedd.App;
import com.lorvevia.ergedd.R;
import com.lorvevia.ergedd.data.LocalDatabaseHelper;
import com.lorvevia.ergedd.util.AppUtils;
import com.lorvevia.ergedd.model.Album;
import com.lorvevia.ergedd.ui.base.BaseFragment;
import com.lorvevia.ergedd.ui.phone.activity.SettingActivity;
import com.lorvevia.ergedd.ui.phone.adapter.AlbumDownloadAdapter;
import com.lorvevia.ergedd.event.ActionEvent;
import com.lorvevia.ergedd.view.UnlockDialog;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ProfileDownloadAlbumFragment extends BaseFragment {

    @Bind(R.id.rv_profile_download_list)
    RecyclerView mRvDownloadList;

    @Bind(R.id.img_profile_list_empty)
    ImageView mEmptyImage;

    @Bind(R.id.tv_list_empty_reminder)
    TextView mEmptyReminderText;

    /**
     * Stays null until setupViews runs, which onVisible uses to skip reloading before the view
     * exists.
     */
    private AlbumDownloadAdapter downloadAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Must come first because setupViews and loadAlbums use the bound fields.
        View view = inflateView();

        setupViews();

        loadAlbums();

        // Registered after the first load; n() unregisters it.
        EventBus.getDefault().register(this);
        return view;
    }


    private View inflateView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_download_album, null);
        ButterKnife.bind(this, view);
        // The top bar is shown only when App.hasTopBar() is true, and the edit-mode methods use
        // the same check for the edit controls.
        if (App.hasTopBar()) {
            topBar.setVisibility(View.VISIBLE);
        } else {
            topBar.setVisibility(View.GONE);
        }
        return view;
    }

    private void setupViews() {

        downloadAdapter = new AlbumDownloadAdapter(c());
        downloadAdapter.setSource("mine.video.album");

        mEmptyImage.setImageResource(R.drawable.video_list_empty_default_image);
        mEmptyReminderText.setText(R.string.video_list_empty_reminder);

        mRvDownloadList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRvDownloadList.setAdapter(downloadAdapter);

    }


    private void loadAlbums() {
        // Offline mode is set again on every reload, not only in setupViews.
        downloadAdapter.setOfflineMode(true);

        // Starts as an empty list, so if the query throws SQLException, no albums are kept and the
        // empty state is shown.
        List<com.lorvevia.ergedd.model.Album> albums = new ArrayList<>();
        try {
            // The false flag sorts by updateTime descending, so the most recently updated album
            // comes first.
            albums = LocalDatabaseHelper.getHelper().getAlbumDAO().queryBuilder().orderBy("updateTime", false).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // keep only albums that still have related videos
        List<com.lorvevia.ergedd.model.Album> al_tmp = new ArrayList<>();
        for (Album album : albums) {
            // For example, albums with counts 3, 0 and 2 leave two albums, in their original
            // order.
            if (album.getRelatedVideoCounts() > 0) {
                al_tmp.add(album);
            }
        }


        if (null == al_tmp || al_tmp.isEmpty()) {
            // The adapter still holds the previous albums here; only the list's visibility
            // changes.
            showEmptyState();
        } else {
            showAlbums(al_tmp);
        }
    }

    private void showAlbums(List<com.lorvevia.ergedd.model.Album> al_tmp) {
        // Each reload replaces the adapter's album list with the filtered one.
        downloadAdapter.setAlbums(al_tmp);
        mRvDownloadList.setVisibility(View.VISIBLE);
        mEmptyImage.setVisibility(View.GONE);
        mEmptyReminderText.setVisibility(View.GONE);
    }


    private void showEmptyState() {
        mEmptyImage.setVisibility(View.VISIBLE);
        mEmptyReminderText.setVisibility(View.VISIBLE);

        mRvDownloadList.setVisibility(View.GONE);
    }

    @Override
    public void onVisible() {
        // Skips the reload when onCreateView has not run yet.
        if (downloadAdapter != null) {
            loadAlbums();
        }
        super.onVisible();
    }

    @OnClick(R.id.tv_profile_select_all)
    public void selectAllClick(){
        // The label text decides the action: if it currently reads the all_selected string,
        // select-all is posted, otherwise the cancel action. Count -1 makes the handler show the
        // bare delete label, and the handler then flips this label, so the next click posts the
        // opposite action.
        EventBus.getDefault().post(new ActionEvent(getResources().getString(R.string.all_selected).equals(mSelectAllText.getText())?"ACTION_DELETE_ALL_SELECTED": "ACTION_DELETE_CANCLE_ALL_SELECTED", -1,"ALBUM"));
    }

    @Bind(R.id.tv_profile_delete)
    TextView mDeleteText;

    @Bind(R.id.tv_profile_select_all)
    TextView mSelectAllText;

    @Bind(R.id.rlayout_profile_edit_frame)
    View mEditFrame;


    @OnClick(R.id.tv_profile_delete)
    public void onDeleteAllClick() {
        // The confirm callback is the static postDeleteConfirm; the fragment reacts only when that
        // event comes back to it.
        new UnlockDialog(mContext, "确认删除选中内容？", null, ProfileDownloadAlbumFragment::postDeleteConfirm).show();
    }


    private static void postDeleteConfirm(View v) {
        // Needs no fragment state; the fragment receives this event and leaves edit mode.
        EventBus.getDefault().post(new ActionEvent("ACTION_DELETE_CONFIRM",-1,"ALBUM"));
    }

    @OnClick(R.id.cache_clean)
    public void onCleanCacheClick(View view) {
        AppUtils.onViewClicked(view);

        // A label that reads the cancle string means edit mode is on. Each branch changes the UI
        // directly and then posts an event that the fragment also receives, so the same method
        // runs a second time with the same result.
        if (cleanCacheText.getText().toString().equals(a(R.string.cancle))) {
            exitEditMode();
            EventBus.getDefault().post(new ActionEvent("ACTION_DELETE_CANCEL", -1,"ALBUM"));
        } else {
            enterEditMode();
            EventBus.getDefault().post(new ActionEvent("ACTION_DELETE_ENTER_EDIT", -1,"ALBUM"));
        }

    }

    /**
     * Visibility is changed only when there is a top bar, but the labels are reset either way and
     * delete is greyed out and disabled.
     */
    private void exitEditMode() {
        if (App.hasTopBar()) {
            mDeleteText.setVisibility(View.GONE);
            mSelectAllText.setVisibility(View.GONE);
            mEditFrame.setVisibility(View.GONE);
        }

        mDeleteText.setText(R.string.delete);
        mSelectAllText.setText(R.string.all_selected);
        cleanCacheText.setText(R.string.edit);


        mDeleteText.setTextColor(getResources().getColor(R.color.gray_d5));
        mDeleteText.setEnabled(false);
        downloadAdapter.setEditMode(false);
    }

    /**
     * Leaves the delete button's enabled state as it was; only an ACTION_DELETE_VIDEO_SELECTED
     * event with a nonzero count enables it.
     */
    private void enterEditMode() {
        if (App.hasTopBar()) {
            mDeleteText.setVisibility(View.VISIBLE);
            mEditFrame.setVisibility(View.VISIBLE);
            mSelectAllText.setVisibility(View.VISIBLE);
        }
        mDeleteText.setText(R.string.delete);
        mSelectAllText.setText(R.string.all_selected);

        mDeleteText.setTextColor(getResources().getColor(R.color.gray_d5));

        cleanCacheText.setText(R.string.cancle);
        downloadAdapter.setEditMode(true);
    }

    /**
     * EventBus calls this on the main thread for each posted ActionEvent; actions not listed here
     * are ignored.
     */
    public void onEventMainThread(final ActionEvent event) {
        switch (event.action) {
            case "ACTION_DELETE_ENTER_EDIT":
                enterEditMode();
                break;
            case "ACTION_DELETE_CANCEL":
                exitEditMode();
                break;
            case "ACTION_DELETE_CONFIRM":
                exitEditMode();
                break;
            case "ACTION_DELETE_VIDEO_SELECTED":
                // A count of 3 gives "删除(3)", main_color and enabled; a count of 0 gives the bare
                // label, gray_d5 and disabled.
                mDeleteText.setText(event.count == 0 ? "删除" : "删除(" + event.count + ")");
                mDeleteText.setTextColor(event.count == 0 ? getResources().getColor(R.color.gray_d5) : getResources().getColor(R.color.main_color));
                mDeleteText.setEnabled(event.count == 0? false:true);
                break;
            case "ACTION_DELETE_NOT_ALL_SELECTED":
            // Both actions fall through to the same reset. The count <= 0 test also covers the -1
            // that selectAllClick posts.
            case "ACTION_DELETE_CANCLE_ALL_SELECTED":
                mSelectAllText.setText(R.string.all_selected);
                mDeleteText.setText(event.count <= 0 ? "删除" : "删除(" + event.count + ")");
                break;
            case "ACTION_DELETE_ALL_SELECTED":
                // Switching to the cancel text makes the next selectAllClick post the cancel
                // action.
                mSelectAllText.setText(R.string.canle_all_selected);
                mDeleteText.setText(event.count <= 0 ? "删除" : "删除(" + event.count + ")");
                break;
        }
    }

    @Override
    public void n() {
        // Unregisters before the superclass call, matching the register in onCreateView.
        EventBus.getDefault().unregister(this);
        super.n();

    }

    @Override
    public void j() {
        super.j();
        // Reloads the list after the superclass work.
        loadAlbums();
    }

    @Bind(R.id.cache_clean)
    TextView cleanCacheText;

    @Bind(R.id.top_bar)
    View topBar;

    @OnClick(R.id.setting)
    public void settingClick(View v) {
        AppUtils.onViewClicked(v);

        showParentDialog();

    }

    private void showParentDialog() {
        // Settings open only through this dialog's callback, never directly from the click.
        new UnlockDialog(mContext, "请确认您是家长", null, this::openSettings).show();
    }

    /**
     * The view argument exists only to match the dialog callback and is unused.
     */
    private void openSettings(View v) {
        SettingActivity.start(mContext);
    }

}
