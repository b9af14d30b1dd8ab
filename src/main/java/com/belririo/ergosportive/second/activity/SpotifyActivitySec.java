/*
 * Shows the Spotify page with a back arrow that closes it, and mirrors the layout for Hebrew each
 * time the page resumes.
 */
package com.belririo.ergosportive.second.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.one.utils.Constants;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Spotify界面
 * The Spotify page of the account tab. It holds its title and a back arrow.
 */
@EActivity
public class SpotifyActivitySec extends BaseActivitySec {

    @ViewById(R.id.cl_main)
    ConstraintLayout clMain;
    @ViewById(R.id.iv_back)
    ImageView ivBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With the subclass in use, this call binds clMain and ivBack, which onResume needs.
        setContentView(R.layout.activity_spotify_sec);
        setImmersiveBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so a language change applies on return; "iw" is the code for
        // Hebrew.
        if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
            // Flips the arrow to point the other way under right-to-left layout.
            ivBack.setRotationY(180);
            clMain.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            clMain.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
    }

    @Click(R.id.iv_back)
    void back() {
        // Ends this activity and returns to whichever screen launched it.
        finish();
    }
}
