package t5;

import java.io.File;

import s5.i_2;

/** Stand-in for the Facebook SDK's ModelManager rule-file handler under the name R8 gave it (t5.g). */
public final class g_2 implements i_2.a_2 {
    private final f_2.b_2 task;
    private final b_2 model;

    public g_2(f_2.b_2 task, b_2 model) {
        this.task = task;
        this.model = model;
    }

    /** The task gets its model and its rule file. */
    @Override
    public void a(File file) {
        task.model = model;
        task.ruleFile = file;
    }
}
