/*
 * Collects an id and password, sends them to API.login, and on success stores them through
 * UserDAO, opens MainActivity and closes itself. Leaving both fields empty logs in with fixed
 * guest credentials. Server error codes map to specific toasts, or to a dialog that offers the
 * payment page in WebActivity. The link buttons open the registration, password recovery and
 * payment pages in the same way.
 */
package kr.calbeza.aiplayer.word.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import kr.calbeza.aiplayer.word.R;
import kr.calbeza.aiplayer.word.api.API;
import kr.calbeza.aiplayer.word.api.LoginResponse;
import kr.calbeza.aiplayer.word.dao.UserDAO;
import kr.calbeza.aiplayer.word.databinding.ActivityLoginBinding;

public class LoginActivity extends AppCompatActivity {

    private ActivityLoginBinding mBinding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        // Both fields share the same kind of listener because the placeholders depend on the focus
        // of both fields together.
        mBinding.id.setOnFocusChangeListener(createFocusChangeListener());
        mBinding.password.setOnFocusChangeListener(createFocusChangeListener());
        mBinding.login.setOnClickListener((view) -> login());
        mBinding.linkJoin.setOnClickListener((view) -> startWeb("http://wordshop.example/bbs/register.php"));
        mBinding.linkFind.setOnClickListener((view) -> startWeb("http://wordshop.example/bbs/password_lost.php"));
        mBinding.linkPay.setOnClickListener((view) -> startWeb("http://wordshop.example/shop/item.php?it_id=1561224404"));
    }

    private void login() {
        String id = mBinding.id.getText().toString();
        String password = mBinding.password.getText().toString();
        // Guest credentials are used only when both fields are empty. If just one is empty, the
        // matching toast below is shown instead.
        if (TextUtils.isEmpty(id) && TextUtils.isEmpty(password)) {
            id = "guest";
            password = "<GUEST_PASSWORD>";
        }
        if (TextUtils.isEmpty(id)) {
            Toast.makeText(this, R.string.msg_id_input, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, R.string.msg_password_input, Toast.LENGTH_SHORT).show();
        } else {
            // handleError returning true means it has already dealt with the failure, so the body
            // is processed only when it returns false.
            API.login(id, password, (call, response, throwable) -> {
                if (!API.handleError(this, response, throwable))
                    handleLoginResult(response.body());
            });
        }
    }

    private void handleLoginResult(LoginResponse response) {
        // A missing body is treated like an unknown failure.
        if (response == null) {
            Toast.makeText(this, R.string.msg_failure, Toast.LENGTH_SHORT).show();
        } else if (response.isSuccessful()) {
            // Reads the fields again rather than reusing the sent values. When both fields were
            // blank, handleSuccessLogin maps them to the same guest pair that login sent.
            handleSuccessLogin(mBinding.id.getText().toString(), mBinding.password.getText().toString());
        } else if ("id_not_exist".equalsIgnoreCase(response.getError())) {
            Toast.makeText(this, R.string.error_id_not_exist, Toast.LENGTH_SHORT).show();
        } else if ("pw_incorrect".equalsIgnoreCase(response.getError())) {
            Toast.makeText(this, R.string.error_pw_incorrect, Toast.LENGTH_SHORT).show();
        } else if ("not_paid".equalsIgnoreCase(response.getError())) {
            showPaidDialog();
        } else {
            Toast.makeText(this, R.string.msg_failure, Toast.LENGTH_SHORT).show();
        }

    }

    private void showPaidDialog() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.error_not_payed)
                .setPositiveButton(R.string.yes,
                        (dialog, which) -> startWeb("http://wordshop.example/shop/item.php?it_id=1561224404"))
                .setNegativeButton(R.string.no, null)
                .show();
    }

    private void handleSuccessLogin(String id, String password) {
        id = TextUtils.isEmpty(id) ? "guest" : id;
        password = TextUtils.isEmpty(password) ? "<GUEST_PASSWORD>" : password;

        UserDAO.setId(id);
        UserDAO.setPassword(password);
        Toast.makeText(this, R.string.msg_success, Toast.LENGTH_SHORT).show();

        // finish follows startActivity so that pressing back in MainActivity does not return to
        // the login screen.
        API.loggingForLogin();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private void startWeb(String url) {
        WebActivity.start(this, url);
    }

    private View.OnFocusChangeListener createFocusChangeListener() {
        // Checks the focus of both fields rather than the hasFocus argument. Moving from id to
        // password makes the id field report lost focus, yet the placeholders must stay hidden
        // while either field is focused.
        return (view, hasFocus) -> {
            if (mBinding.id.hasFocus() || mBinding.password.hasFocus()) {
                mBinding.idHolder.setVisibility(View.GONE);
                mBinding.passwordHolder.setVisibility(View.GONE);
            } else {
                mBinding.idHolder.setVisibility(View.VISIBLE);
                mBinding.passwordHolder.setVisibility(View.VISIBLE);
            }
        };
    }
}
