package app.messenger

import app.gps.GpsStateTask

class RequestMapper(
    val owner: MessengerClient,
    val packageName: String
) : q3.c_2<Any?, n3.a_2> {

    override fun a(o: Any?): n3.a_2 {
        val s = o as String?
        return n3.a_2.f(GpsStateTask(owner, packageName, 1))
    }
}
