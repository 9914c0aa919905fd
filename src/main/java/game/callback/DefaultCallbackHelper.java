package game.callback;

/**
 * Delivery for the other engine types (Unity, JS). In this build the one engine stand-in receives
 * every callback, so it delivers as GameAppCallbackHelper does.
 */
public class DefaultCallbackHelper extends GameAppCallbackHelper {
}
