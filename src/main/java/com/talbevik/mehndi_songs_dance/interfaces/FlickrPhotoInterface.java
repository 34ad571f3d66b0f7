/*
 * Callback that receives the photos parsed from one Flickr group pool answer.
 */
package com.talbevik.mehndi_songs_dance.interfaces;

import com.talbevik.mehndi_songs_dance.model.FlickerPhoto;

import java.util.List;

public interface FlickrPhotoInterface {
    void downloadedPhotos(List<FlickerPhoto> dataArray);
}
