/*
 * Home screen: three buttons open CategoryActivity in WORD, SENTENCE or USER mode, and a side menu
 * sits in a drawer. The drawer is locked closed against swipes, so the menu button toggles it and
 * a back press closes it before leaving the screen.
 */
package kr.calbeza.aiplayer.word.activities;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;

import kr.calbeza.aiplayer.word.R;
import kr.calbeza.aiplayer.word.api.API;
import kr.calbeza.aiplayer.word.databinding.ActivityMainBinding;

public class MainActivity extends AppCompatActivity {
    private ActivityMainBinding mBinding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        mBinding.word.setOnClickListener(view -> CategoryActivity.start(this, API.Mode.WORD));
        mBinding.sentence.setOnClickListener(view -> CategoryActivity.start(this, API.Mode.SENTENCE));
        mBinding.user.setOnClickListener(view -> CategoryActivity.start(this, API.Mode.USER));
        mBinding.menu.setOnClickListener(view -> onNavigatorClicked());
        mBinding.drawer.setFocusableInTouchMode(false);
        // With the drawer locked closed, only onNavigatorClicked opens it and a swipe cannot.
        mBinding.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the back press first, so the activity closes only when the drawer
        // is already shut.
        if (mBinding.drawer.isDrawerOpen(mBinding.menuLayout))
            mBinding.drawer.closeDrawer(mBinding.menuLayout);
        else
            super.onBackPressed();
    }

    private void onNavigatorClicked() {
        if (mBinding.drawer.isDrawerOpen(mBinding.menuLayout))
            mBinding.drawer.closeDrawer(mBinding.menuLayout);
        else
            mBinding.drawer.openDrawer(mBinding.menuLayout);
    }
}
