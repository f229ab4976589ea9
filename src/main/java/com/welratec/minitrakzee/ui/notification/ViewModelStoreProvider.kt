/*
 * Returns the activity's ViewModelStore when called, serving as the store lambda given to
 * ViewModelLazy.
 */
package com.welratec.minitrakzee.ui.notification

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreProvider(val activity: ComponentActivity) :
    () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
