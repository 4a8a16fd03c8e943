package app.trace;

import android.os.Build;
import android.os.Trace;

/**
 * Tracing needs API 18; below that, begin and end do nothing.
 */
public abstract class TraceSection {
    static public void begin(String sectionName){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
            Trace.beginSection(sectionName);
    }
    static public void end(){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
            Trace.endSection();
    }
}
