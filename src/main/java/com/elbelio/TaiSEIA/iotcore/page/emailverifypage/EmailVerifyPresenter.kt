/*
 * Counts down from 60 seconds on the main thread, pushing each remaining second to the view and
 * then re-enabling resend. Any earlier countdown is cancelled first, so only one loop updates the
 * view.
 */
package com.elbelio.TaiSEIA.iotcore.page.emailverifypage

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class EmailVerifyPresenter(
    private val view: EmailVerifyContract.View
) : EmailVerifyContract.Presenter {

    private var countDownJob: Job? = null

    private val resendSec = 60

    override fun startCountDown() {
        countDownJob?.cancel()
        countDownJob = CoroutineScope(Dispatchers.Main).launch {
            // it runs 0..59, so the view shows 60 down to 1, each for one second.
            repeat(resendSec) {
                view.setSecText(resendSec - it)
                delay(1000)
            }
            view.showEnableSecText()
        }
    }

    override fun release() {
        countDownJob?.cancel()
    }

    override fun resendAuth() {
        startCountDown()
    }
}
