/*
 * Drives a splash screen: it can request runtime permissions, guesses a default region from the
 * time zone and then from a geocoded last known location, and after a one-second delay sends the
 * view to one of three screens based on stored login state. The sp and context fields must be
 * filled before use, which the SplashPresenterSec_ subclass does on construction. Permission
 * requests use code 1000, and their results return through onRequestPermissionsResult. Every route
 * that proceeds ends in the private init(), whose isOpen flag schedules navigation once per
 * instance. Region results go into static Constants fields rather than being returned.
 */
package com.belririo.ergosportive.second.present;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.PermissionUtil;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.second.activity.view.ISplashViewSec;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.SpUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class SplashPresenterSec {
    /**
     * Preference store read for the region and login flags and written for the alarm flag;
     * assigned by the subclass, so a plain instance leaves it null.
     */
    SPUtil_ sp;

    Context context;
    private ISplashViewSec iSplashViewSec;
    private Activity mActivity;
    private PermissionUtil permissionUtil;
    private String provider;
    private int denyCount=0;//用于记录用户点了几次拒绝
    /**
     * Set on the first init() call and never cleared, so later calls from the permission paths
     * schedule no second navigation.
     */
    private boolean isOpen=false;

    public void init(ISplashViewSec iSplashViewSec, Activity mActivity) {
        this.iSplashViewSec=iSplashViewSec;
        this.mActivity=mActivity;
        // Both branches call init(), so the stored flag, default true, does not change what
        // happens here.
        boolean showPrivacyDialog= SpUtil.getInstance().getBoolean("show_privacy_dialog",true);
        if (showPrivacyDialog){
            init();
        }else {
            init();
        }
    }


    public void getPermissions() {
        permissionUtil=null;
        permissionUtil=new PermissionUtil();
        // Lists the entries of Constants.PERMISSIONS not yet granted; an empty list means nothing
        // to ask, so the splash proceeds at once.
        List<String> requestList = permissionUtil.checkSelfPermissions(context, Constants.PERMISSIONS);
        if (requestList.size()>0){
            if (mActivity!=null){
                // Code 1000 is the only code onRequestPermissionsResult handles; with no activity
                // bound, missing permissions leave the splash with no navigation.
                permissionUtil.requestPermissions(mActivity,requestList.toArray(new String[requestList.size()]), 1000);
            }
        }else {
            init();
        }

    }

    public void getPermissions2() {
        permissionUtil=null;
        permissionUtil=new PermissionUtil();
        // Same flow with the PERMISSIONS2 set and the same request code, so its results are
        // handled identically.
        List<String> requestList = permissionUtil.checkSelfPermissions(context, Constants.PERMISSIONS2);
        if (requestList.size()>0){
            if (mActivity!=null){
                permissionUtil.requestPermissions(mActivity,requestList.toArray(new String[requestList.size()]), 1000);
            }
        }else {
            init();
        }

    }

    public void setSystemLanguage() {
        // Order matters: the time-zone guess sets DEFAULT_COUNTRY first, and setDefaultCountry may
        // then overwrite it.
        setTimeZoneDefaultCountry();
        Constants.DEFAULT_LANGUAGE= Locale.getDefault().getLanguage();
        setDefaultCountry();
    }

    public void setTimeZoneDefaultCountry(){
        // A non-empty stored region replaces Constants.USER_REGION; an empty one leaves it as it
        // is.
        if(!sp.userRegion().get().equals("")){
            Constants.USER_REGION=sp.userRegion().get();
        }
        MyLogUtils.i("setTimeZoneDefaultCountry ， Constants.USER_REGION："+ Constants.USER_REGION);
        String timeZone=getTimeZone();
        if (isContainsNum(timeZone)) {
            // Expects the GMT-05:00 form: substring(3, 6) takes sign and hours, so GMT-05:00 gives
            // -05 and maps to US, while GMT+01:00 gives +01 and maps to EU.
            String str = timeZone.substring(3, 6);
            if (str.equals("-05") || str.equals("-06") || str.equals("-07") || str.equals("-08") || str.equals("-09")  || str.equals("-10")) {
                Constants.DEFAULT_COUNTRY = "US";
            } else {
                Constants.DEFAULT_COUNTRY = "EU";
            }
        } else {
            // Names without digits are matched against a fixed list; any unlisted name maps to EU.
            if (timeZone.equals("EDT") || timeZone.equals("CDT") || timeZone.equals("EST") || timeZone.equals("CST") || timeZone.equals("MDT") || timeZone.equals("MST") || timeZone.equals("PDT") || timeZone.equals("PST") || timeZone.equals("YDT") || timeZone.equals("HDT") || timeZone.equals("YST") || timeZone.equals("AHST") ||  timeZone.equals("CAT")) {
                Constants.DEFAULT_COUNTRY = "US";
            } else {
                Constants.DEFAULT_COUNTRY = "EU";
            }
        }

    }

    /**
     * Returns true at the first digit; an empty string returns false.
     */
    private static boolean isContainsNum(String astring) {
        int length = astring.length();
        for (int k = 0; k < length; k++) {
            if (Character.isDigit(astring.charAt(k)))
                return true;
        }
        return false;
    }
    public static String getTimeZone() {
        TimeZone tz = TimeZone.getDefault();
        // Passing false asks for the standard-time name, so the result does not switch with
        // daylight saving.
        return tz.getDisplayName(false,TimeZone.SHORT);
    }

    public void setDefaultCountry() {
        Location location=beginLocation();
        if (location!=null){
            Geocoder geocoder=new Geocoder(context, Locale.US);
            List<Address> addressList= null;
            try {
                // Asks for at most one address; its country code replaces DEFAULT_COUNTRY only
                // when present, so no location, no address or an I/O error keeps the time-zone
                // guess.
                addressList = geocoder.getFromLocation(location.getLatitude(),location.getLongitude(),1);
                if (addressList!=null && addressList.size()>0){
                    Address a = addressList.get(0);
                    if (a.getCountryCode()!=null){
                        Constants.DEFAULT_COUNTRY=a.getCountryCode();
                    }
                }else {
                    MyLogUtils.e("gps 获取地址失败!");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 要获取经纬度,需要提供一个获取位置的方式(provider)
     * 使用LocationManager 获取Location Manager 管理器
     * 提供了三种获取定位的方式LocationProvider.GPS_PROVIDER,  ，LocationProvider.NETWORK_PROVIDER， LocationProvider.PASSIVE_PROVIDER
     */
    public Location beginLocation(){
        // Returns null when no provider is enabled or neither fine nor coarse location is granted;
        // otherwise the cached last fix, which can itself be null, since no new fix is requested.
        LocationManager locationManager=(LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        provider=judgeProvider(locationManager);
        if (provider!=null){
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return null;
            }
            return locationManager.getLastKnownLocation(provider);

        }
        return null;
    }

    /**
     * 选择可用的位置提供器
     */
    private String judgeProvider(LocationManager locationManager) {
        // Only enabled providers are listed; network is preferred, then GPS, then passive, and
        // null means none is enabled.
        List<String> prodiverlist = locationManager.getProviders(true);
        if(prodiverlist.contains(LocationManager.NETWORK_PROVIDER)){
            return LocationManager.NETWORK_PROVIDER;
        }else if(prodiverlist.contains(LocationManager.GPS_PROVIDER)){
            return LocationManager.GPS_PROVIDER;
        }else if(prodiverlist.contains(LocationManager.PASSIVE_PROVIDER)){
            return LocationManager.PASSIVE_PROVIDER;
        }
        return  null;
    }

    private void init() {
        if (isOpen){
            return;
        }
        isOpen=true;
        // The Handler binds to the calling thread's looper, so init() must run on a thread that
        // has one, such as the main thread.
        Handler handler=new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checked in order: a logged-in user gets the alarm flag set to 0 and goes to the
                // main screen, a user marked logged in or registered goes to login, anyone else to
                // generation selection.
                if (sp.isLogin().get()) {
                    sp.shouldSetAlarm().put("0");
                    iSplashViewSec.forwardSecondMainActivity();
                } else if (sp.isLoginOrRegistered().get()) {
                    iSplashViewSec.forwardLoginActivity();
                } else {
                    iSplashViewSec.forwardGenerationSelectActivity();
                }
            }
        },1000);


    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (1000 == requestCode) {
            List<String> deniedList=new ArrayList<>();
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    // Only denials that can still be re-asked are collected; a denial the system
                    // will no longer prompt for is left out, so when all permissions are granted
                    // or every denial is of that kind, the list is empty and the splash proceeds.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permissions[i])) {
                        deniedList.add(permissions[i]);
                    }

                }
            }
            if (deniedList.size() > 0) {
                // Lets the denial path reach init() for denyCount values 0 to 2, three rounds. After
                // that, a re-askable denial no longer proceeds.
                if (denyCount<=2){
                    denyCount++;
                    if (mActivity!=null){
                        init();
                    }
                }
            }else {
                init();
            }
        }
    }
}
