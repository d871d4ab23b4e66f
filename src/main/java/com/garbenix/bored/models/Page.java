/*
 * One page of game content, filled from JSON by Gson, with its answer list and an optional reward,
 * and passed between components as a Parcelable. The raw type value is kept as an Object and
 * turned into a Constants.PAGE only when getType is called. writeToParcel and the Parcel
 * constructor must handle fields in the same order, and answers and reward are parceled through
 * their own Parcelable code.
 */
package com.garbenix.bored.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.garbenix.bored.utls.Constants;

import java.util.ArrayList;

public class Page implements Parcelable {

    @SerializedName("page")
    @Expose
    public int page;
    @SerializedName("sub_type")
    @Expose
    public int sub_type;
    /**
     * Kept as Object because Gson can fill it with a number in any form; getType normalizes it.
     */
    @SerializedName("type")
    @Expose
    private Object type;
    @SerializedName("title")
    @Expose
    public String title;
    @SerializedName("audio")
    @Expose
    public String audio;
    @SerializedName("button")
    @Expose
    public String button;
    @SerializedName("answers")
    @Expose
    public ArrayList<Answer> answers;
    @SerializedName("file")
    @Expose
    public String file;
    @SerializedName("reward")
    @Expose
    public Reward reward;

    public static final Parcelable.Creator<Page> CREATOR = new Parcelable.Creator<Page>() {
        @Override
        public Page createFromParcel(Parcel in) {
            return new Page(in);
        }

        @Override
        public Page[] newArray(int size) {
            return new Page[size];
        }
    };

    public Constants.PAGE getType() {
        if (type != null) {
            // Going through toString and Double accepts both Gson's Double (3.0 becomes "3.0",
            // then 3) and the Integer set by Page(int); a non-numeric value throws
            // NumberFormatException.
            double value = Double.valueOf(type.toString());
            int intValue = (int) value;
            Log.e("values:", value + " " + intValue);
            return Constants.PAGE.getByValue(intValue);
        }

        // A page with no type value falls back to QUESTIONS_NO_TYPE.
        return Constants.PAGE.QUESTIONS_NO_TYPE;

    }


    @Override
    public int describeContents() {
        return 0;
    }

    public Page() {
    }

    public Page(int type) {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor.
        dest.writeInt(page);
        dest.writeInt(sub_type);
        dest.writeValue(type);
        dest.writeString(title);
        // The answers list is written as a typed list and rebuilt with Answer.CREATOR in the
        // constructor; a null list is read back as null.
        dest.writeTypedList(answers);
        dest.writeString(audio);
        dest.writeString(button);
        dest.writeString(file);
        dest.writeParcelable(reward, flags);
    }

    public Page(Parcel in) {
        page = in.readInt();
        sub_type = in.readInt();
        // readValue restores whichever boxed type writeValue stored, so getType works the same
        // after a parcel round trip.
        type = in.readValue(Object.class.getClassLoader());
        title = in.readString();
        answers = in.createTypedArrayList(Answer.CREATOR);
        audio = in.readString();
        button = in.readString();
        file = in.readString();
        reward = in.readParcelable(Reward.class.getClassLoader());
    }
}
