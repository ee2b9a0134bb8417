/*
 * Handles an API response for an album: it stores the album id in VideoPlayerActivityV2.albumId,
 * then asks AlbumVideoService for a page of that album's videos. The returned page replaces the
 * static playList inside a Runnable posted as a RunOnUiEvent, and playIndex is set to where
 * model's video sits. Pages beyond the start are preceded by empty placeholder videos, so list
 * positions match album positions. Failures change nothing.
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

final class VideoPlayerActivityV2$12 extends BaseApiListener {
  final VideoModel model;
  
  VideoPlayerActivityV2$12(VideoModel model) {
    this.model = model;
  }
  
  protected void handleAlbum(Album album) {
    if (album != null) {
      VideoPlayerActivityV2.albumId = album.getId();
      // When video_index is below 20, the first 30 videos are loaded from offset 0 with no
      // padding.
      if (album.getVideo_index() < 20) {
        AlbumVideoService.getInstance().getVideos(0, 30, album.getId(), list -> syncPlaylist(this.model, list));
        return;
      } 
      // Rounds down to a multiple of 20; for example, index 47 gives 40, so 20 videos are loaded
      // from 40 and 40 placeholders come first.
      int i = album.getVideo_index() / 20 * 20;
      AlbumVideoService.getInstance().getVideos(i, 20, album.getId(), list -> syncPlaylistWithPadding(i, this.model, list));
    } 
  }
  
  /**
   * On failure, albumId, playList and playIndex all keep their old values.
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
            VideoPlayerActivityV2.playList.clear();
            VideoPlayerActivityV2.playList.addAll(list);
            // If model's id is not found, the loop ends at the list size and playIndex is left
            // unchanged.
            for (int i = 0;; i++) {
              if (i >= VideoPlayerActivityV2.playList.size())
                return; 
              if (((VideoModel)VideoPlayerActivityV2.playList.get(i)).getId() == model.getId()) {
                VideoPlayerActivityV2.playIndex = i;
                return;
              } 
            } 
          }
        }));
  }
  
  final void syncPlaylistWithPadding(final int padding, final VideoModel model, final List videos) {
    EventBus.getDefault().post(new RunOnUiEvent(new Runnable() {
          public void run() {
            VideoPlayerActivityV2.playList.clear();
            // fill the slots before the loaded page with empty placeholders
            for (int i = 0; i < padding; i++)
              VideoPlayerActivityV2.playList.add(VideoModel.createEmptyVideo()); 
            // The first loaded video lands at list index padding, which is the same as its offset
            // in the album.
            VideoPlayerActivityV2.playList.addAll(videos);
            for (int j = 0;; j++) {
              if (j >= VideoPlayerActivityV2.playList.size())
                return; 
              if (((VideoModel)VideoPlayerActivityV2.playList.get(j)).getId() == model.getId()) {
                VideoPlayerActivityV2.playIndex = j;
                return;
              } 
            } 
          }
        }));
  }
}
