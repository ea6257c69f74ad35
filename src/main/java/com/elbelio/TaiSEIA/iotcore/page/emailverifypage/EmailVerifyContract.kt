/*
 * Pairs the verification screen's countdown display with the presenter that drives, restarts and
 * cancels that countdown.
 */
package com.elbelio.TaiSEIA.iotcore.page.emailverifypage

class EmailVerifyContract {

    interface View {
        fun setSecText(countdownSec: Int)
        fun showEnableSecText()
    }

    interface Presenter {
        fun startCountDown()
        fun resendAuth()
        fun release()
    }
}
