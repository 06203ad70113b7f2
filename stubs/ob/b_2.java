package ob;

import com.mivevo.CallerId.application.ICallApplication;

import java.io.File;

/** Stand-in for the Facebook SDK's ML Utils under the name R8 gave it (ob.b): the folder that holds model files. */
public final class b_2 {
    public static File a() {
        File dir = new File(ICallApplication.getContext().getFilesDir(), "facebook_ml/");
        dir.mkdirs();
        return dir;
    }
}
