package t5;

import java.io.File;

/** Stand-in for the Facebook SDK's ML ModelManager under the name R8 gave it (t5.f). */
public final class f_2 {
    /** One model task: use case a, rule file URL c, version d; g_2 fills in its model and rule file. */
    public static final class b_2 {
        public String a;
        public String c;
        public int d;
        public t5.b_2 model;
        public File ruleFile;
    }
}
