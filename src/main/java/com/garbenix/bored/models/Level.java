package com.garbenix.bored.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Level model filled by Gson: its number, the address of its media zip and its pages.
 */
public class Level {

    @SerializedName("level")
    @Expose
    public int level;
    @SerializedName("zip")
    @Expose
    public String zip;
    @SerializedName("pages")
    @Expose
    public List<Page> pages;

    public void setLevel(int level) {
        this.level = level;
    }
}
