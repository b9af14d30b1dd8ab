/*
 * Wires the views and collaborators of ShareInfoToOtherFragmentSec through the AndroidAnnotations
 * runtime. onCreate makes this fragment's own notifier current while init_ builds the SPUtil_ and
 * the presenter and registers this object as a view listener, and onCreateView keeps the inflated
 * root so internalFindViewById can search it. When onViewCreated fires the notifier, onViewChanged
 * binds four views, hooks the share click and then calls init(), so init() runs with the views
 * already bound. onDestroyView drops the view references, and FragmentBuilder_ produces instances
 * carrying the builder's arguments.
 */
package com.belririo.ergosportive.second.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.second.present.MySharedPresentSec_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShareInfoToOtherFragmentSec_
  extends ShareInfoToOtherFragmentSec
  implements BeanHolder, HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  private final Map<Class<?>, Object> beans_ = new HashMap();
  private View contentView_;
  
  public void onCreate(Bundle bundle)
  {
    // The swap must come before init_, because registerOnViewChangedListener adds the listener to
    // whichever notifier is current; putting the previous one back afterwards keeps other
    // components' registrations apart from this fragment's.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    init_(bundle);
    super.onCreate(bundle);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }
  
  public <T extends View> T internalFindViewById(int id)
  {
    View view = this.contentView_;
    // Null before onCreateView and after onDestroyView, so lookups in those windows return null
    // instead of throwing.
    if (view == null) {
      return null;
    }
    return view.findViewById(id);
  }
  
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle)
  {
    this.contentView_ = super.onCreateView(inflater, container, bundle);
    return this.contentView_;
  }
  
  public void onDestroyView()
  {
    super.onDestroyView();
    this.contentView_ = null;
    this.recyclerView = null;
    this.llMain = null;
    this.tvTitle = null;
    this.shareReport = null;
  }
  
  private void init_(Bundle bundle)
  {
    this.sp = new SPUtil_(getActivity());
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    this.mySharedPresentSec = MySharedPresentSec_.getInstance_(getActivity(), this);
  }
  
  public void onViewCreated(View view, Bundle bundle)
  {
    super.onViewCreated(view, bundle);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  public static FragmentBuilder_ builder()
  {
    return new FragmentBuilder_();
  }
  
  public <T> T getBean(Class<T> beanClass)
  {
    return (T)this.beans_.get(beanClass);
  }
  
  public <T> void putBean(Class<T> beanClass, T bean)
  {
    this.beans_.put(beanClass, bean);
  }
  
  public void onViewChanged(HasViews views)
  {
    this.recyclerView = ((RecyclerView)views.internalFindViewById(R.id.recyclerView));
    this.llMain = ((ConstraintLayout)views.internalFindViewById(R.id.ll_main));
    this.tvTitle = ((TextView)views.internalFindViewById(R.id.tv_title));
    this.shareReport = ((TextView)views.internalFindViewById(R.id.share_report));
    // The click handler is attached only when the layout has a share_report view; a layout without
    // that id leaves the field null and no handler is set.
    if (this.shareReport != null) {
      this.shareReport.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          ShareInfoToOtherFragmentSec_.this.addShareClick();
        }
      });
    }
    // Runs last so that init() can use all four bound fields.
    init();
  }
  
  public static class FragmentBuilder_
    extends FragmentBuilder<FragmentBuilder_, ShareInfoToOtherFragmentSec>
  {
    public ShareInfoToOtherFragmentSec build()
    {
      ShareInfoToOtherFragmentSec_ fragment = new ShareInfoToOtherFragmentSec_();
      fragment.setArguments(this.args);
      return fragment;
    }
  }
}
