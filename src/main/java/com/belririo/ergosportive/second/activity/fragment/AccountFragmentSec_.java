/*
 * Extends AccountFragmentSec with AndroidAnnotations wiring. onCreate installs this fragment's own
 * view notifier, creates the SPUtil_ preferences helper and the presenter, and registers for view
 * callbacks, all before the base onCreate runs. After onViewCreated, the notifier calls
 * onViewChanged, which looks up each widget in the stored content view. It then attaches click
 * handlers that call the base class's navigation and logout methods, and finally runs initView.
 * onDestroyView drops the content view and every bound widget reference, and the static builder
 * creates this subclass with an arguments bundle.
 */
package com.belririo.ergosportive.second.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.second.present.AccountFragmentPresenterSec_;
import com.suke.widget.SwitchButton;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AccountFragmentSec_  extends AccountFragmentSec
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Holds the root view returned by the base onCreateView and is the only source for
     * internalFindViewById. Lookups therefore return null before onCreateView and after
     * onDestroyView.
     */
    private View contentView_;

    /**
     * The notifier belongs to this fragment; listeners registered while it is the installed
     * notifier are called when onViewCreated fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Beans are stored by class, one per class; a second put for the same class replaces the
     * first.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object> ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this fragment's notifier current and returns the one it displaced,
        // so the registration in init_ lands here. Restoring the previous notifier afterwards
        // sends later registrations elsewhere back to their own notifiers.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so sp and the presenter are already assigned when the
        // base onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The unchecked cast lets callers assign the result to any View subtype. A wrong expected
        // type fails with ClassCastException at the assignment, and an id absent from the layout
        // yields null.
        return (contentView_ == null)?null:((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class builds the layout; keeping the reference here is what lets
        // internalFindViewById serve onViewChanged.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the content view and every widget field stops the fragment from holding the old
        // view hierarchy while it stays alive. onViewChanged assigns them again when a new view is
        // created, so base code that reads these fields between the two points sees null.
        contentView_ = null;
        WifiConnectView = null;
        WifiConnectViewLine = null;
        HealthConnectText = null;
        icpView = null;
        icpText = null;
        ContactUsView = null;
        account_right_image1 = null;
        account_right_image2 = null;
        account_right_image3 = null;
        account_right_image4 = null;
        account_right_image5 = null;
        account_right_image7 = null;
        account_right_image8 = null;
        account_right_image9 = null;
        account_right_image10 = null;
        iv_3 = null;
        iv_12 = null;
        BedSettingsName = null;
        appVersionText = null;
        GarminSettingView = null;
        HealthConnectView = null;
        HealthConnectViewLine = null;
        BedSettingsView = null;
        PersonalInformationView = null;
        ResetYourPasswordView = null;
        SleepData_SharingSettingsView = null;
        SpotifyIntegrationView = null;
        SpotifyIntegrationViewLine = null;
        KeyVibrationView = null;
        KeyVibrationSwitch = null;
        HelpCenterView = null;
        SelfDiagnosisView = null;
        SelfDiagnosisView_line = null;
        SleepData_SharingSettingsViewLine = null;
        NotificationViewLine = null;
        NotificationView = null;
    }

    private void init_(Bundle savedInstanceState) {
        // SPUtil_ is built from the hosting activity, so this runs only while the fragment is
        // attached, which holds during onCreate.
        sp = new SPUtil_(getActivity());
        // Registers with whichever notifier is current, which onCreate has just set to this
        // fragment's own.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.accountFragmentPresenterSec = AccountFragmentPresenterSec_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewChanged fires only after the base onViewCreated returns, so the base runs before
        // any widget field here is bound.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        // Each call returns a fresh builder.
        return new FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends Object> T getBean(Class<T> beanClass) {
        // Returns null for a class never put. The cast is unchecked, so the stored object must
        // really be of the requested type.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T extends Object> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup goes through internalFindViewById on the given HasViews, which here is this
        // fragment and its stored content view. Any id missing from the layout leaves its field
        // null.
        WifiConnectView = ((RelativeLayout) hasViews.internalFindViewById(R.id.WifiConnectView));
        WifiConnectViewLine = hasViews.internalFindViewById(R.id.WifiConnectViewLine);
        HealthConnectText = ((TextView) hasViews.internalFindViewById(R.id.HealthConnectText));
        icpView = ((LinearLayout) hasViews.internalFindViewById(R.id.icp_num_view));
        icpText = ((TextView) hasViews.internalFindViewById(R.id.icp_num_text));
        ContactUsView = ((RelativeLayout) hasViews.internalFindViewById(R.id.ContactUsView));
        account_right_image1 = ((ImageView) hasViews.internalFindViewById(R.id.account_right_image1));
        account_right_image2 = ((ImageView) hasViews.internalFindViewById(R.id.account_right_image2));
        account_right_image3 = ((ImageView) hasViews.internalFindViewById(R.id.account_right_image3));
        account_right_image4 = ((ImageView) hasViews.internalFindViewById(R.id.account_right_image4));
        account_right_image5 = ((ImageView) hasViews.internalFindViewById(R.id.account_right_image5));
        account_right_image7 = ((ImageView) hasViews.internalFindViewById(R.id.account_right_image7));
        account_right_image8 = ((ImageView) hasViews.internalFindViewById(R.id.account_right_image8));
        account_right_image9 = ((ImageView) hasViews.internalFindViewById(R.id.account_right_image9));
        account_right_image10 = ((ImageView) hasViews.internalFindViewById(R.id.account_right_image10));
        iv_3 = ((ImageView) hasViews.internalFindViewById(R.id.iv_3));
        iv_12 = ((ImageView) hasViews.internalFindViewById(R.id.iv_12));
        BedSettingsName = ((TextView) hasViews.internalFindViewById(R.id.BedSettingsName));
        appVersionText = ((TextView) hasViews.internalFindViewById(R.id.app_version_text));
        GarminSettingView = ((RelativeLayout) hasViews.internalFindViewById(R.id.GarminSettingView));
        HealthConnectView = ((RelativeLayout) hasViews.internalFindViewById(R.id.HealthConnectView));
        HealthConnectViewLine = hasViews.internalFindViewById(R.id.HealthConnectViewLine);
        BedSettingsView = ((RelativeLayout) hasViews.internalFindViewById(R.id.BedSettingsView));
        PersonalInformationView = ((RelativeLayout) hasViews.internalFindViewById(R.id.PersonalInformationView));
        ResetYourPasswordView = ((RelativeLayout) hasViews.internalFindViewById(R.id.ResetYourPasswordView));
        SleepData_SharingSettingsView = ((RelativeLayout) hasViews.internalFindViewById(R.id.SleepData_SharingSettingsView));
        SpotifyIntegrationView = ((RelativeLayout) hasViews.internalFindViewById(R.id.SpotifyIntegrationView));
        SpotifyIntegrationViewLine = hasViews.internalFindViewById(R.id.SpotifyIntegrationViewLine);
        KeyVibrationView = ((RelativeLayout) hasViews.internalFindViewById(R.id.KeyVibrationView));
        KeyVibrationSwitch = ((SwitchButton) hasViews.internalFindViewById(R.id.KeyVibrationSwitch));
        HelpCenterView = ((RelativeLayout) hasViews.internalFindViewById(R.id.HelpCenterView));
        SelfDiagnosisView = ((RelativeLayout) hasViews.internalFindViewById(R.id.SelfDiagnosisView));
        SelfDiagnosisView_line = hasViews.internalFindViewById(R.id.SelfDiagnosisView_line);
        SleepData_SharingSettingsViewLine = hasViews.internalFindViewById(R.id.SleepData_SharingSettingsViewLine);
        NotificationViewLine = hasViews.internalFindViewById(R.id.NotificationViewLine);
        NotificationView = ((RelativeLayout) hasViews.internalFindViewById(R.id.NotificationView));
        // The logout button is kept only in a local, because nothing needs it after its click
        // handler is attached.
        View view_logOutButton = hasViews.internalFindViewById(R.id.logOutButton);
        // Every handler is attached only when its view was found, so a layout missing one of these
        // rows skips that handler instead of throwing.
        if (icpText!= null) {
            icpText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AccountFragmentSec_.this.gotoICP();
                }

            }
            );
        }
        if (ContactUsView!= null) {
            ContactUsView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AccountFragmentSec_.this.gotoSendMessage();
                }

            }
            );
        }
        if (GarminSettingView!= null) {
            GarminSettingView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AccountFragmentSec_.this.openGarminSettingActivity();
                }

            }
            );
        }
        if (WifiConnectView!= null) {
            WifiConnectView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AccountFragmentSec_.this.openWifiConnectActivity();
                }

            }
            );
        }
        if (HealthConnectView!= null) {
            HealthConnectView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AccountFragmentSec_.this.openHealthIntegrationActivity();
                }

            }
            );
        }
        if (NotificationView!= null) {
            NotificationView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AccountFragmentSec_.this.openNotificationActivity();
                }

            }
            );
        }
        if (SelfDiagnosisView!= null) {
            SelfDiagnosisView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AccountFragmentSec_.this.openSelfDiagnosisActivity();
                }

            }
            );
        }
        if (view_logOutButton!= null) {
            view_logOutButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AccountFragmentSec_.this.logout();
                }

            });
        }
        if (SleepData_SharingSettingsView!= null) {
            SleepData_SharingSettingsView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AccountFragmentSec_.this.openSettiingActivity();
                }

            }
            );
        }
        if (SpotifyIntegrationView!= null) {
            SpotifyIntegrationView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AccountFragmentSec_.this.openSpotifyActivity();
                }

            }
            );
        }
        if (PersonalInformationView!= null) {
            PersonalInformationView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AccountFragmentSec_.this.openInforMationActivity();
                }

            }
            );
        }
        if (ResetYourPasswordView!= null) {
            ResetYourPasswordView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AccountFragmentSec_.this.openResetPasswordActivity();
                }

            });
        }
        if (HelpCenterView!= null) {
            HelpCenterView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AccountFragmentSec_.this.openHelpCenterActivity();
                }

            }
            );
        }
        if (BedSettingsView!= null) {
            BedSettingsView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AccountFragmentSec_.this.goBedPage();
                }

            }
            );
        }
        // initView runs last, after every field above is bound and every handler set, so it can
        // rely on them. Widgets such as KeyVibrationSwitch and the account_right_image fields get
        // only a reference here, with no handler.
        initView();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, AccountFragmentSec> {


        @Override
        public AccountFragmentSec build() {
            // Builds this subclass rather than AccountFragmentSec itself, so the wiring in
            // onCreate and onViewChanged takes effect. setArguments attaches the args bundle
            // inherited from FragmentBuilder before the fragment is returned.
            AccountFragmentSec_ fragment_ = new AccountFragmentSec_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
