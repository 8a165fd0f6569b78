// Maps the compat helpers that the first commit calls in package app.compat to androidx.core:
// ParentIntents to NavUtils, TaskStack to TaskStackBuilder, ActivityTasks to ActivityCompat.
package app.compat

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.app.ActivityCompat
import androidx.core.app.NavUtils
import androidx.core.app.TaskStackBuilder

object ParentIntents {
    fun getParentIntent(activity: Activity): Intent? = NavUtils.getParentActivityIntent(activity)

    object Impl {
        fun shouldRecreateTask(activity: Activity, upIntent: Intent) = NavUtils.shouldUpRecreateTask(activity, upIntent)
        fun navigateUp(activity: Activity, upIntent: Intent) = NavUtils.navigateUpTo(activity, upIntent)
    }
}

fun TaskStack(context: Context): TaskStackBuilder = TaskStackBuilder.create(context)

object ActivityTasks {
    object Impl {
        fun finishTask(activity: Activity) = ActivityCompat.finishAffinity(activity)
    }
}
