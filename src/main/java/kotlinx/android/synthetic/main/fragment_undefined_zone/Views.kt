package kotlinx.android.synthetic.main.fragment_undefined_zone

import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import pl.solberia.geofencing.R

/*
 * The views of layout/fragment_undefined_zone.xml, looked up in the fragment's view by id: what
 * the Kotlin Android Extensions plugin generated for this import.
 */

val Fragment.refresh: Button
    get() = requireView().findViewById<Button>(R.id.refresh)!!

val Fragment.description: TextView
    get() = requireView().findViewById<TextView>(R.id.description)!!

val Fragment.noGps: TextView
    get() = requireView().findViewById<TextView>(R.id.noGps)!!
