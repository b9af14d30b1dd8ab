/*
 * Binds the Spotify page's views so the superclass can use them. onCreate makes this instance's
 * notifier current, registers the activity as a listener and then lets the superclass create,
 * which calls setContentView. Each setContentView overload forwards to the platform and then
 * notifies, so onViewChanged finds clMain and ivBack and gives the arrow a handler that calls
 * back(). The static intent methods hand out an IntentBuilder_ whose startForResult routes the
 * result to a fragment or the calling Activity.
 */
package com.belririo.ergosportive.second.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;

import com.belririo.ergosportive.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of SpotifyActivitySec that binds its two views and routes the back arrow. It reads no
 * extras.
 */
public final class SpotifyActivitySec_
    extends SpotifyActivitySec
    implements HasViews, OnViewChangedListener
{

    /**
     * The listener registration in init_ attaches to this notifier because onCreate makes it
     * current first.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is current while init_ registers the listener; the previous
        // one is restored after creation.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Must precede super.onCreate: the superclass's onCreate calls setContentView, and without
        // the listener in place the fields would stay null when onResume uses them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts back the previously current notifier once creation is done.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so asking for the wrong view type fails with a ClassCastException
        // at the caller's assignment rather than here.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Registration is the only setup: this screen keeps no preferences, presenter or extras.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The platform call runs first so the views exist before onViewChanged looks them up.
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
     * Example: SpotifyActivitySec_.intent(context).start() opens the page; starting
     * SpotifyActivitySec directly would skip this view binding.
     */
    public static SpotifyActivitySec_.IntentBuilder_ intent(Context context) {
        return new SpotifyActivitySec_.IntentBuilder_(context);
    }

    /**
     * Bound to a platform fragment, so startForResult returns the result to it.
     */
    public static SpotifyActivitySec_.IntentBuilder_ intent(Fragment fragment) {
        return new SpotifyActivitySec_.IntentBuilder_(fragment);
    }

    public static SpotifyActivitySec_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new SpotifyActivitySec_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A field stays null when the layout has no view with its id, and its listener is then
        // skipped.
        clMain = ((ConstraintLayout) hasViews.internalFindViewById(R.id.cl_main));
        // ivBack must be set before onResume, which rotates it for right-to-left layout.
        ivBack = ((ImageView) hasViews.internalFindViewById(R.id.iv_back));
        if (ivBack!= null) {
            ivBack.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Uses SpotifyActivitySec_.this because inside the listener this refers to the
                    // listener.
                    SpotifyActivitySec_.this.back();
                }

            });
        }
    }

    /**
     * Builds the launch Intent for SpotifyActivitySec_; the constructor chosen decides which
     * fragment field is set, and both stay null for a plain Context.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<SpotifyActivitySec_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SpotifyActivitySec_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Takes the fragment's host activity as context, so the fragment must be attached when
            // this runs.
            super(fragment.getActivity(), SpotifyActivitySec_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SpotifyActivitySec_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment first, then a platform fragment, then an Activity context; a
            // plain Context cannot get a result, so requestCode is dropped there.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned whichever branch ran, wrapping the builder's context for a follow-up such
            // as a transition animation.
            return new PostActivityStarter(context);
        }

    }

}
