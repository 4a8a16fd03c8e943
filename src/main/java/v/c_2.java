package v;

import android.os.Build;
import android.os.Trace;

/**
 * Tracing needs API 18; below that, a and b do nothing.
 */
public abstract class c_2 {
    static public void a(String sectionName){
        if(Build.VERSION.SDK_INT >= 18)
            Trace.beginSection(sectionName);
    }
    static public void b(){
        if(Build.VERSION.SDK_INT >= 18)
            Trace.endSection();
    }
}
