// Stands in for the vendor mini-game box's launch listener, which the game gives when it launches a
// mini game. The bridge passes one with nothing in it, so it declares nothing.
package engine;

public interface MiniGameLaunchCallback {
}
