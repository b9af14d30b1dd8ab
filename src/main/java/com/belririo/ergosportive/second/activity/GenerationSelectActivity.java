/*
 * Lets the user pick the first or second product generation, saved in preferences as "1" or "2";
 * the second choice also opens the login screen. Another button opens a page that tells the
 * generations apart, chosen by device language. The back key sends the user to the launcher
 * instead of closing this screen.
 */
package com.belririo.ergosportive.second.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.SPUtil_;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

import java.util.Locale;

/**
 * @Description: 选择第一代产品或者选择第二代产品
 */
@EActivity
public class GenerationSelectActivity extends BaseActivitySec {
    @Pref
    SPUtil_ sp;

    @ViewById
    ConstraintLayout clMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_generation);
        // No `_` subclass exists for this screen, so the fields and clicks one would set are set
        // here.
        sp = new SPUtil_(this);
        clMain = findViewById(R.id.clMain);
        findViewById(R.id.firstSmartABtn).setOnClickListener(v -> firstSmartVersion());
        findViewById(R.id.secondSmartABtn).setOnClickListener(v -> secondSmartVersion());
        findViewById(R.id.btnDistinguish).setOnClickListener(v -> distinguish());
        // Layout direction follows the app language setting in Constants. The page choice in
        // distinguish follows the device locale instead, so the two can differ.
        if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
            clMain.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            clMain.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        setImmersiveBar();
    }

    //第一代产品
    @Click(R.id.firstSmartABtn)
    void firstSmartVersion() {
        // Only the stored version changes here; no screen is opened.
        sp.version().put("1");
    }

    //第二代产品
    @Click(R.id.secondSmartABtn)
    void secondSmartVersion() {
        sp.version().put("2");
        startActivity(new Intent(this, LoginActivitySec_.class));
    }
    @Click(R.id.btnDistinguish)
    void distinguish(){
        Intent intent1 = new Intent(this, EulaActivitySec_.class);
        String language = Locale.getDefault().getLanguage();
        // Italian and Hebrew get their own page address; every other language gets the default
        // one. The title extra is always empty.
        if (language.equals("it")){
            intent1.putExtra("url", " https://eula.example/distinguish.html");
        }else if (language.equals("iw")){
            intent1.putExtra("url", "https://eula.example/Israel/distinguish_Hebrew.html");
        }else{
            intent1.putExtra("url", "https://eula.example/distinguish.html");
        }
        intent1.putExtra("title", "");
        startActivity(intent1);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back starts the home launcher with the clear-top flag and returns true to consume the
        // key, so this activity is not finished by back. Other keys keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
