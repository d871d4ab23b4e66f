/*
 * A reward shown for a page: a title, a button label and a number of points, passed inside a Page
 * as a Parcelable. writeToParcel writes title, button, then points, and the Parcel constructor
 * reads them back in that same order.
 */
package com.garbenix.bored.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Reward implements Parcelable {

    public String title;
    public String button;
    public int points;

    public static final Parcelable.Creator<Reward> CREATOR = new Parcelable.Creator<Reward>() {
        @Override
        public Reward createFromParcel(Parcel in) {
            return new Reward(in);
        }

        @Override
        public Reward[] newArray(int size) {
            return new Reward[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public Reward() {
    }

    /**
     * Builds a reward directly in code rather than from JSON or a parcel.
     */
    public Reward(String title, String button, int points) {
        this.title = title;
        this.button = button;
        this.points = points;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(button);
        dest.writeInt(points);
    }

    protected Reward(Parcel in) {
        title = in.readString();
        button = in.readString();
        points = in.readInt();
    }

}
