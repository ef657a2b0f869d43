/*
 * Sets AppState.isExiting to false when run; the ExitDialog passed to the constructor is not kept.
 */
package com.jaltavel.v1.view;

import com.jaltavel.v1.utility.AppState;

class ExitResetRunnable implements Runnable {

    ExitResetRunnable(ExitDialog exitDialog) {

    }

    @Override
    public void run() {
        AppState.isExiting = false;
    }
}
