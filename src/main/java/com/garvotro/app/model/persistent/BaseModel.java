/*
 * Abstract Parcelable root with no members, so each subclass implements the parcel methods itself.
 */
package com.garvotro.app.model.persistent;

import android.os.Parcelable;

public abstract class BaseModel implements Parcelable {
}
