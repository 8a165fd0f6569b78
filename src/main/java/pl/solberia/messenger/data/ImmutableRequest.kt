/*
 * Parcelable request holding an id, a command and an optional payload. They are written and read
 * in the fixed order id, cmd, payload.
 */
package pl.solberia.messenger.data

import android.os.Parcel
import android.os.Parcelable

data class ImmutableRequest(val id: Int,
                                     val cmd: String,
                                     val payload: String?) : Parcelable {

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeInt(id)
        parcel.writeString(cmd)
        parcel.writeString(payload)
    }

    override fun describeContents(): Int {
        return 0
    }

    class ImmutableRequestCreator : Parcelable.Creator<ImmutableRequest> {
        override fun createFromParcel(parcel: Parcel): ImmutableRequest {
            // Reads must follow the write order. cmd is read with !!, so a null there throws
            // NullPointerException, while payload may stay null.
            return ImmutableRequest(parcel.readInt(), parcel.readString()!!, parcel.readString())
        }

        override fun newArray(i: Int): Array<ImmutableRequest?> {
            return arrayOfNulls(i)
        }
    }

    companion object {

        @JvmField
        val CREATOR = ImmutableRequestCreator()
    }
}
