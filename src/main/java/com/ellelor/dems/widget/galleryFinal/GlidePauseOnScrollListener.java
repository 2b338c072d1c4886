package com.ellelor.dems.widget.galleryFinal;

import cn.finalteam.galleryfinal.PauseOnScrollListener;

/**
 * The scroll listener handed to GalleryFinal's config (pause while scrolling or flinging); the
 * stand-in shows no scrolling picker, so nothing is paused.
 */
public class GlidePauseOnScrollListener extends PauseOnScrollListener {

    public GlidePauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
        super(pauseOnScroll, pauseOnFling);
    }
}
