/*
 * Parcelable creator that rebuilds a FileCategory from a Parcel and allocates FileCategory arrays
 * of the requested size.
 */
package net.zenmenia.androsamba;

import android.os.Parcel;
import android.os.Parcelable;

final class FileCategoryCreator implements Parcelable.Creator {
    FileCategoryCreator() {
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return new FileCategory(in);
    }

    @Override
    public Object[] newArray(int size) {
        return new FileCategory[size];
    }
}
