/*
 * Wraps an Android Context so factories can reach it through one injected holder.
 */
package app.di

import android.content.Context

class ContextHolder(val context: Context)
