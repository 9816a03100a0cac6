/*
 * Handles package broadcasts in two independent steps. It first opens FragmentSupportActivity on a
 * custom REQUEST_START action, or on PACKAGE_REPLACED while no "end" preference is saved yet.
 * Then, for PACKAGE_ADDED or PACKAGE_REMOVED, it compares the changed package with the one saved
 * under "ad_click_package_name" in the MirinoAppsV2 preferences. On an add it calls
 * MirinoAppsV2.getTitle for it. On a removal it logs how long ago "ad_click_time" was.
 */
package kr.mirino.phoneusage.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import kr.mirino.phoneusage.Cons;
import kr.mirino.phoneusage.activity.FragmentSupportActivity;
import kr.mirino.phoneusage.dodolapps.MirinoAppsV2;

public class PackageReplacedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        boolean isFistExist=false;
        SharedPreferences sharedPreferences=Cons.getSharedPreferences(context);
        // A missing key returns the -1 default, so any negative "end" counts as not yet set up.
        if(sharedPreferences.getLong("end",-1)<0){
            isFistExist=true;
        }
        String action=intent.getAction();
        // The language dialog's REQUEST_START always opens it again, in the newly saved locale.
        if((action.equals("android.intent.action.PACKAGE_REPLACED") && isFistExist) || action.equals("demo.galmoori.datausage.action.REQUEST_START")) {
            Intent i = new Intent(context, FragmentSupportActivity.class);
            // The context here is not an activity, so Android requires NEW_TASK to start one from
            // a receiver.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }

        if(action.equals("android.intent.action.PACKAGE_ADDED") ||  action.equals("android.intent.action.PACKAGE_REMOVED")){
            try{
                // Package broadcasts carry a "package:name" URI, and the scheme-specific part is
                // the bare package name; an intent without data throws here and is caught below.
                String packageName=intent.getData().getSchemeSpecificPart();
                SharedPreferences sharedPreferences1 = context.getSharedPreferences(MirinoAppsV2.class.getSimpleName(), Context.MODE_PRIVATE);
                String ad_click_package_name=sharedPreferences1.getString("ad_click_package_name","");
                Cons.log("PackageReplacedReceiver 1 "+intent.getAction().replace("android.intent.action.","")+" "+ad_click_package_name+" int "+packageName);
                if(ad_click_package_name==null)
                    return;
                if(packageName.equals(ad_click_package_name)){
                    long ad_click_time = sharedPreferences1.getLong("ad_click_time",-1);
                    long diff = System.currentTimeMillis()-ad_click_time;
                    // The -1 default means no click time was stored, and then nothing happens.
                    if(ad_click_time > 0){
                        if(action.equals("android.intent.action.PACKAGE_ADDED")){
                            MirinoAppsV2.getTitle(context,ad_click_package_name);
                        }else{
                            // The buckets are 5 minutes, 1 hour, 1 day and 7 days in milliseconds,
                            // all within int range. A removal 10 minutes after the click gives
                            // diff 600000 and logs "3". Anything older than 7 days logs nothing.
                            if(diff < (300000)){
                                Cons.log("PackageReplacedReceiver 4");
                            } else if(diff < (3600000)){
                                Cons.log("PackageReplacedReceiver 3");
                            } else if(diff < (24*3600000)){
                                Cons.log("PackageReplacedReceiver 2");
                            } else if(diff < (7*24*3600000)){
                                Cons.log("PackageReplacedReceiver 1");
                            }

                        }
                    }
                }

            }catch(Exception e){
                // Any failure in this block, including a null URI, is only printed, so the
                // broadcast always completes.
                e.printStackTrace();
            }
        }

    }

}
