/*
 * Parcelable response that carries the request it answers, an optional payload and a status stored
 * by its enum name. The creator first reads the request as a nested parcelable. If that fails, it
 * rewinds and reads the request fields inline.
 */
package pl.solberia.messenger.data

import android.os.Parcel
import android.os.Parcelable

/**
 * Data object of response.
 */
data class ImmutableResponse(val request: ImmutableRequest,
                                      val payload: String?,
                                      val status: ResponseStatus) : Parcelable {

    override fun writeToParcel(parcel: Parcel, i: Int) {
        // writeParcelable stores the request's class name ahead of its fields, and the first read
        // path in the creator expects that layout.
        parcel.writeParcelable(request, i)
        parcel.writeString(payload)
        parcel.writeString(status.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    class ImmutableResponseCreator : Parcelable.Creator<ImmutableResponse> {

        override fun createFromParcel(parcel: Parcel): ImmutableResponse {

            // The start position is saved so the fallback can rewind and read the same bytes
            // again.
            val readPosition = parcel.dataPosition()
            return try {
                ImmutableResponse(
                        parcel.readParcelable<ImmutableRequest>(ImmutableRequest::class.java.classLoader)!!,
                        parcel.readString(),
                        ResponseStatus.valueOf(parcel.readString()!!))

            } catch (ex: Exception) {
                // Falls back to reading the request fields inline if the previous read failed
                parcel.setDataPosition(readPosition)
                // The fallback reads the request as a bare int and two strings with no class name
                // in front. A null cmd becomes "unknown". Status still goes through valueOf, so a
                // null or unknown name throws out of createFromParcel.
                ImmutableResponse(
                        ImmutableRequest(
                                parcel.readInt(),
                                parcel.readString() ?: "unknown",
                                parcel.readString()
                        ),
                        parcel.readString(),
                        ResponseStatus.valueOf(parcel.readString()!!)
                )
            }
        }

        override fun newArray(size: Int): Array<ImmutableResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR = ImmutableResponseCreator()
    }
}
