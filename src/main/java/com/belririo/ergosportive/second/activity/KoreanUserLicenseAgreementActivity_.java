/*
 * Wires up the fields of KoreanUserLicenseAgreementActivity around the moment its layout is set.
 * onCreate runs init_ first, which creates the SPUtil_ helper, registers this object for
 * view-change callbacks and copies the phone, phone-code and password extras from the launching
 * Intent. When any setContentView overload runs, the notifier calls onViewChanged, which looks up
 * every view field, attaches click listeners and then calls the superclass init(). The nested
 * IntentBuilder_ builds the launching Intent with the same extra keys and starts it from a
 * context, a platform fragment or an AndroidX fragment.
 */
package com.belririo.ergosportive.second.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.one.utils.SPUtil_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KoreanUserLicenseAgreementActivity_ extends KoreanUserLicenseAgreementActivity implements BeanHolder, HasViews, OnViewChangedListener {
    /**
     * Extra keys shared by IntentBuilder_ (which writes them) and injectExtras_ (which reads
     * them); changing one string on one side breaks the hand-off of that value.
     */
    public final static String USER_PASSWORD_EXTRA = "user_password";
    public final static String USER_PHONE_CODE_EXTRA = "user_phone_code";
    public final static String USER_PHONE_EXTRA = "user_phone";
    /**
     * Per-instance notifier; the setContentView overloads fire it so onViewChanged runs once a
     * layout exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Backing store for getBean and putBean, keyed by class; a second putBean with the same class
     * replaces the first.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped in so that registerOnViewChangedListener in init_
        // attaches this activity to onViewChangedNotifier_. The previous notifier is put back
        // afterwards. init_ runs before super.onCreate so sp and the extras are already set if the
        // superclass sets its layout there.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    /**
     * Must run before the layout is set, so sp and the extras are ready when init() is reached
     * from onViewChanged.
     */
    private void init_(Bundle savedInstanceState) {
        sp = new SPUtil_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each overload notifies only after super has attached the layout, so the findViewById
        // calls in onViewChanged can resolve the views; notifying earlier would leave the fields
        // null.
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry points for launching this screen; each returns a builder bound to the given host so
     * startForResult can route the result back to it.
     */
    public static KoreanUserLicenseAgreementActivity_.IntentBuilder_ intent(Context context) {
        return new KoreanUserLicenseAgreementActivity_.IntentBuilder_(context);
    }

    public static KoreanUserLicenseAgreementActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new KoreanUserLicenseAgreementActivity_.IntentBuilder_(fragment);
    }

    public static KoreanUserLicenseAgreementActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new KoreanUserLicenseAgreementActivity_.IntentBuilder_(fragment);
    }

    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> beanClass) {
        return (T) beans_.get(beanClass);
    }

    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        account_right_image2 = hasViews.internalFindViewById(R.id.account_right_image2);
        account_right_image3 = hasViews.internalFindViewById(R.id.account_right_image3);
        account_right_image4 = hasViews.internalFindViewById(R.id.account_right_image4);
        account_right_image5 = hasViews.internalFindViewById(R.id.account_right_image5);
        privacy_kr1_text = hasViews.internalFindViewById(R.id.privacy_kr1_text);
        privacy_kr2_text = hasViews.internalFindViewById(R.id.privacy_kr2_text);
        privacy_kr3_text = hasViews.internalFindViewById(R.id.privacy_kr3_text);
        privacy_kr4_text = hasViews.internalFindViewById(R.id.privacy_kr4_text);
        serviceTermAllCheckBox = hasViews.internalFindViewById(R.id.serviceTermAllCheckBox);
        serviceTerm1CheckBox = hasViews.internalFindViewById(R.id.serviceTerm1CheckBox);
        serviceTerm2CheckBox = hasViews.internalFindViewById(R.id.serviceTerm2CheckBox);
        serviceTerm3CheckBox = hasViews.internalFindViewById(R.id.serviceTerm3CheckBox);
        serviceTerm4CheckBox = hasViews.internalFindViewById(R.id.serviceTerm4CheckBox);
        serviceTerm5CheckBox = hasViews.internalFindViewById(R.id.serviceTerm5CheckBox);
        btnContinue = hasViews.internalFindViewById(R.id.btnContinue);
        ll_main = hasViews.internalFindViewById(R.id.ll_main);
        iv_back = hasViews.internalFindViewById(R.id.iv_back);
        if (btnContinue != null) {
            btnContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    KoreanUserLicenseAgreementActivity_.this.userRegister();
                }
            });
        }
        if (privacy_kr1_text != null) {
            privacy_kr1_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    KoreanUserLicenseAgreementActivity_.this.privacy_kr1();
                }
            });
        }
        if (account_right_image2 != null) {
            account_right_image2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    KoreanUserLicenseAgreementActivity_.this.privacy_kr1();
                }
            });
        }
        if (privacy_kr2_text != null) {
            privacy_kr2_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    KoreanUserLicenseAgreementActivity_.this.privacy_kr2();
                }
            });
        }
        if (account_right_image3 != null) {
            account_right_image3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    KoreanUserLicenseAgreementActivity_.this.privacy_kr2();
                }
            });
        }
        if (privacy_kr3_text != null) {
            privacy_kr3_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    KoreanUserLicenseAgreementActivity_.this.privacy_kr3();
                }
            });
        }
        if (account_right_image4 != null) {
            account_right_image4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    KoreanUserLicenseAgreementActivity_.this.privacy_kr3();
                }
            });
        }
        if (privacy_kr4_text != null) {
            privacy_kr4_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    KoreanUserLicenseAgreementActivity_.this.privacy_kr4();
                }
            });
        }
        if (account_right_image5 != null) {
            account_right_image5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    KoreanUserLicenseAgreementActivity_.this.privacy_kr4();
                }
            });
        }
        if (iv_back != null) {
            iv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    KoreanUserLicenseAgreementActivity_.this.finishThis();
                }
            });
        }
        // Called last so init() sees every view field bound and every listener attached.
        init();
    }

    private void injectExtras_() {
        // Only keys actually present overwrite fields, so a missing extra keeps the field's prior
        // value; with no extras bundle at all nothing changes.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(USER_PHONE_EXTRA)) {
                user_phone = extras_.getString(USER_PHONE_EXTRA);
            }
            if (extras_.containsKey(USER_PHONE_CODE_EXTRA)) {
                user_phone_code = extras_.getString(USER_PHONE_CODE_EXTRA);
            }
            if (extras_.containsKey(USER_PASSWORD_EXTRA)) {
                user_password = extras_.getString(USER_PASSWORD_EXTRA);
            }
        }
    }

    /**
     * Re-reads the extras whenever the intent is replaced, so the three fields follow the newest
     * intent rather than the one that created the activity.
     */
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<KoreanUserLicenseAgreementActivity_.IntentBuilder_> {

        /**
         * At most one of these two is set, depending on the constructor used; startForResult
         * checks fragmentSupport first, then fragment.
         */
        private Fragment fragment;
        private androidx.fragment.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, KoreanUserLicenseAgreementActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity is the context; fragment.getActivity() returns null
            // when the fragment is not attached.
            super(fragment.getActivity(), KoreanUserLicenseAgreementActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), KoreanUserLicenseAgreementActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Dispatch order is AndroidX fragment, then platform fragment, then Activity context,
            // so the result returns to whichever host built the intent. A non-Activity context
            // cannot receive a result, so it falls back to a plain startActivity and requestCode
            // is dropped.
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Each setter stores its value under the key injectExtras_ reads and returns this builder
         * for chaining.
         */
        public KoreanUserLicenseAgreementActivity_.IntentBuilder_ user_phone(String user_phone) {
            return super.extra(USER_PHONE_EXTRA, user_phone);
        }

        public KoreanUserLicenseAgreementActivity_.IntentBuilder_ user_phone_code(String user_phone_code) {
            return super.extra(USER_PHONE_CODE_EXTRA, user_phone_code);
        }

        public KoreanUserLicenseAgreementActivity_.IntentBuilder_ user_password(String user_password) {
            return super.extra(USER_PASSWORD_EXTRA, user_password);
        }

    }

}
