/*
 * A Printer for Looper message logging that wraps each dispatched message in an async trace
 * section named re_message with cookie 101.
 */
package com.hihonor.magichome;

import android.util.Printer;

import androidx.tracing.Trace;

public class LooperMonitor implements Printer {
    public boolean sectionOpen = false;
    public boolean started = false;

    @Override
    public void println(String x) {
        // Lines before the first one that starts with '>' are ignored, so that begin and end stay
        // paired. After that, each call toggles the section open or closed.
        if(!started){
            if(x.charAt(0) == '>'){
                started = true;
            }else{
                return;
            }
        }
        if(!sectionOpen){
            sectionOpen = true;
            Trace.beginAsyncSection("re_message", 101);
        }else{
            sectionOpen = false;
            Trace.endAsyncSection("re_message", 101);
        }
    }

    public static void init(){
    }
}
