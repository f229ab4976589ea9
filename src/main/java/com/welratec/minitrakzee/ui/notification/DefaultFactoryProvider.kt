/*
 * Supplies the activity's default ViewModel factory when called, as the factory lambda given to
 * ViewModelLazy.
 */
package com.welratec.minitrakzee.ui.notification

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class DefaultFactoryProvider(

    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
