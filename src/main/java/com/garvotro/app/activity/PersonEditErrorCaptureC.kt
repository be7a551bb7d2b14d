package com.garvotro.app.activity

import com.garvotro.app.util.ErrorHandler

// Forwards a stream error to ErrorHandler.
internal object PersonEditErrorCaptureC : (Throwable?) -> Unit {
    override fun invoke(t: Throwable?) {
        ErrorHandler.capture(t)
    }
}
