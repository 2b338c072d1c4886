/*
 * Stand-in for GalleryFinal's PauseOnScrollListener (cn.finalteam.galleryfinal), not the library
 * itself. It replaces the base of the app's GlidePauseOnScrollListener; only the constructor the
 * app calls exists. This stand-in shows no scrolling picker, so it never pauses anything.
 */
package cn.finalteam.galleryfinal;

public abstract class PauseOnScrollListener {

    public PauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
    }
}
