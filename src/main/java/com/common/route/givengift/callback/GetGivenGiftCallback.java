/*
 * Called with the whole list of gifts at once; every map value is a string.
 */
package com.common.route.givengift.callback;

import java.util.List;
import java.util.Map;

/**
 * Receives the gifts the server has given the user (each an orderNo / prodId / quantity map).
 */
public interface GetGivenGiftCallback {
    void onGivenGiftCallback(List<Map<String, String>> list);
}
