/* Stand-in for the voice-read ad SDK's JsonUtil, missing from the shipped sources. */
package com.meltara.speech.util;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.lang.reflect.Array;

public class JsonUtil {
    public static final Gson gson = new Gson();

    /** A Parcelable written as its JSON; each subclass's CREATOR is creator(itsClass). */
    public abstract static class JsonParcelable implements Parcelable {
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(gson.toJson(this));
        }
    }

    /** A Parcelable creator that reads back what JsonParcelable.writeToParcel wrote. */
    public static <T> Parcelable.Creator<T> creator(Class<T> type) {
        return new Parcelable.Creator<T>() {
            @Override
            public T createFromParcel(Parcel source) {
                return gson.fromJson(source.readString(), type);
            }

            @Override
            @SuppressWarnings("unchecked")
            public T[] newArray(int size) {
                return (T[]) Array.newInstance(type, size);
            }
        };
    }
}
