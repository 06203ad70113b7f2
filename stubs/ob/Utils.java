package ob;

import com.mivevo.CallerId.application.ICallApplication;

import java.io.File;

/** Stand-in for the Facebook SDK's ML Utils (not served): the folder that holds model files. */
public final class Utils {
    public static File getMlDir() {
        File dir = new File(ICallApplication.getContext().getFilesDir(), "facebook_ml/");
        dir.mkdirs();
        return dir;
    }
}
