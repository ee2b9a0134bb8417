/*
 * Turns a successful album response into VideoPlayerActivityV4's playlist state. It records the
 * album id in albumId and requests videos through AlbumVideoService, either the first 30 or a
 * 20-video page aligned to a multiple of 20. The result is applied in a Runnable posted as a
 * RunOnUiEvent, which clears playList, refills it and sets playIndex to model's video. Empty
 * placeholders before a later page keep list positions equal to album positions.
 */
package com.lorvevia.ergedd.ui.phone.player;

import com.lorvevia.ergedd.api.ApiErrorMessage;
import com.lorvevia.ergedd.api.BaseApiListener;
import com.lorvevia.ergedd.event.RunOnUiEvent;
import com.lorvevia.ergedd.util.AlbumVideoService;
import com.lorvevia.ergedd.model.Album;
import com.lorvevia.ergedd.model.video.VideoModel;

import de.greenrobot.event.EventBus;

import java.util.List;

final class VideoPlayerActivityV4$12 extends BaseApiListener {
  final VideoModel model;
  
  VideoPlayerActivityV4$12(VideoModel model) {
    this.model = model;
  }
  
  protected void handleAlbum(Album album) {
    if (album != null) {
      VideoPlayerActivityV4.albumId = album.getId();
      // Indexes 0 to 19 fall inside the first 30 videos, so one request from offset 0 covers them.
      if (album.getVideo_index() < 20) {
        AlbumVideoService.getInstance().getVideos(0, 30, album.getId(), list -> syncPlaylist(this.model, list));
        return;
      } 
      // For example, index 65 gives 65 / 20 * 20 = 60, so the page starts at 60 and is preceded by
      // 60 placeholders.
      int i = album.getVideo_index() / 20 * 20;
      AlbumVideoService.getInstance().getVideos(i, 20, album.getId(), list -> syncPlaylistWithPadding(i, this.model, list));
    } 
  }
  
  /**
   * Errors are ignored, so the previous playlist and index stay in place.
   */
  @Override
  protected void onApiFailure(ApiErrorMessage message) {}
  
  @Override
  protected void onApiSuccess(Object response) {
    handleAlbum((Album)response);
  }
  
  final void syncPlaylist(final VideoModel model, final List list) {
    EventBus.getDefault().post(new RunOnUiEvent(new Runnable() {
          public void run() {
            VideoPlayerActivityV4.playList.clear();
            VideoPlayerActivityV4.playList.addAll(list);
            // Matches by id; when no entry matches, playIndex keeps its earlier value.
            for (int i = 0;; i++) {
              if (i >= VideoPlayerActivityV4.playList.size())
                return; 
              if (((VideoModel)VideoPlayerActivityV4.playList.get(i)).getId() == model.getId()) {
                VideoPlayerActivityV4.playIndex = i;
                return;
              } 
            } 
          }
        }));
  }
  
  final void syncPlaylistWithPadding(final int padding, final VideoModel model, final List videos) {
    EventBus.getDefault().post(new RunOnUiEvent(new Runnable() {
          public void run() {
            VideoPlayerActivityV4.playList.clear();
            // fill the slots before the loaded page with empty placeholders
            for (int i = 0; i < padding; i++)
              VideoPlayerActivityV4.playList.add(VideoModel.createEmptyVideo()); 
            // After the padding, video k of the page sits at list index padding + k.
            VideoPlayerActivityV4.playList.addAll(videos);
            for (int j = 0;; j++) {
              if (j >= VideoPlayerActivityV4.playList.size())
                return; 
              if (((VideoModel)VideoPlayerActivityV4.playList.get(j)).getId() == model.getId()) {
                VideoPlayerActivityV4.playIndex = j;
                return;
              } 
            } 
          }
        }));
  }
}
