/*
 * One answer choice, filled from JSON by Gson and passed between Android components as a
 * Parcelable.
 */
package com.garbenix.bored.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Answer implements Parcelable {

    @SerializedName("title")
    @Expose
    public String title;
    @SerializedName("file")
    @Expose
    public String file;
    /**
     * score and p are typed Object, so they hold whatever value type Gson produced and are
     * parceled with writeValue/readValue.
     */
    @SerializedName("score")
    @Expose
    public Object score;
    @SerializedName("p")
    @Expose
    public Object p;

    public static final Parcelable.Creator<Answer> CREATOR = new Parcelable.Creator<Answer>() {
        @Override
        public Answer createFromParcel(Parcel in) {
            return new Answer(in);
        }

        @Override
        public Answer[] newArray(int size) {
            return new Answer[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in the order p, score, title, file; the Parcel constructor must read
        // them in exactly this order.
        dest.writeValue(p);
        dest.writeValue(score);
        dest.writeString(title);
        dest.writeString(file);
    }

    protected Answer(Parcel in) {
        p = in.readValue(Object.class.getClassLoader());
        score = in.readValue(Object.class.getClassLoader());
        title = in.readString();
        file = in.readString();
    }

    public Answer() {
    }
}
