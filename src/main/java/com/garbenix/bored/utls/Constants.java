package com.garbenix.bored.utls;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.garbenix.bored.models.Level;

import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Page types and the tutorial level.
 */
public class Constants {

    /**
     * The tutorial level (0) ships in the app's assets; its media is in zip0.zip beside it.
     */
    public static final String FIRST_LEVEL_FILE = "level0.json";

    /**
     * Page types by the number a level's data gives in "type".
     */
    public enum PAGE {
        QUESTIONS_NO_TYPE(0),
        QUESTIONS_SELECTION(1),
        QUESTION_CORRECT(2),
        IMAGE_SELECTION(3),
        IMAGE_CORRECT(4),
        SONG_SELECTION(5),
        SONG_CORRECT(6),
        GIF(7),
        IMAGE_TRANSFORM(8),
        CONNECT_THE_DOTS(9),
        GAME(10),
        FACEBOOK_CONNECT(11),
        DONATE(12),
        VIDEO_ADD(13),
        TAKE_PICTURE(14),
        INVITE_FRIEND(15),
        RATE(16),
        FOLLOW_US_INSTAGRAM(17);

        public final int type;

        PAGE(int type) {
            this.type = type;
        }

        /**
         * An unknown number gives QUESTIONS_NO_TYPE.
         */
        public static PAGE getByValue(int type) {
            for (PAGE page : values()) {
                if (page.type == type) {
                    return page;
                }
            }
            return QUESTIONS_NO_TYPE;
        }
    }

    /**
     * Reads the tutorial level from the assets; null if it can't be read.
     */
    public static Level buildFirstLevel(Context context) {
        try (Reader reader = new InputStreamReader(context.getAssets().open(FIRST_LEVEL_FILE), "UTF-8")) {
            Level level = new Gson().fromJson(reader, Level.class);
            level.setLevel(0);
            return level;
        } catch (Exception e) {
            Log.e("Constants", "buildFirstLevel: " + e.getMessage());
            return null;
        }
    }
}
