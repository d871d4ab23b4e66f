/*
 * Callbacks for level loading: first level ready, level downloaded, loading indicator.
 */
package com.garbenix.bored.callbacks;

import com.garbenix.bored.models.Level;

public interface IGetDataCallback {
    void onFirstLevelResponse();
    void onLevelDownload(Level level);
    void showLoading(boolean isBlock);
}
