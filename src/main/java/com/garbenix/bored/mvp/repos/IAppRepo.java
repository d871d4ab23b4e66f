/*
 * Repository contract for reading the saved level list, which may be null, and storing a score
 * passed as a string.
 */
package com.garbenix.bored.mvp.repos;

import android.support.annotation.Nullable;

import com.garbenix.bored.models.Level;

import java.util.List;

public interface IAppRepo {
    @Nullable
    List<Level> getAllMyEventsList();

    boolean saveScore(String totalscore);
}
