/*
 * Declares five forwarding callbacks that take no arguments and return nothing, so a caller only
 * picks which one to invoke.
 */
package com.belririo.ergosportive.second.activity.view;

/**
 * Where the splash screen goes next.
 */
public interface ISplashViewSec {
    void forwardFirstMainActivity();

    void forwardSecondMainActivity();

    void forwardLanguageSelectActivity();

    void forwardGenerationSelectActivity();

    void forwardLoginActivity();
}
