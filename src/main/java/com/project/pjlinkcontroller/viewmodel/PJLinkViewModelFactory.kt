/*
 * Creates PJLinkViewModel for a ViewModelProvider and throws for any class the check rejects; each
 * call builds a new model with its own PJLinkServer.
 */
package com.project.pjlinkcontroller.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class PJLinkViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(PJLinkViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return PJLinkViewModel() as T
        }
        throw IllegalArgumentException("Unknown ViewModel class ${modelClass.name}")
    }
}
