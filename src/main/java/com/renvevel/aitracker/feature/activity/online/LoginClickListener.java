package com.renvevel.aitracker.feature.activity.online;

import android.view.View;

/**
 * Sign-in button: sends the entered user id and password to LoginVM. An empty user id only marks
 * the field.
 */
class LoginClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String userId = activity.userIdEdit.getText().toString().trim();
        if (userId.isEmpty()) {
            activity.userIdEdit.setError("Please enter user id");
        } else {
            // The password goes out as the request token.
            activity.viewModel.submitLogin(userId, activity.passwordEdit.getText().toString());
        }
    }
}
