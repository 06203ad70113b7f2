package t5;

import java.io.File;

import s5.FileDownloadTask;

/**
 * Stand-in for the Facebook SDK's ModelManager callback that receives a task's downloaded rule file
 * (not served).
 */
public final class RuleFileCallback implements FileDownloadTask.Callback {
    private final ModelManager.TaskHandler task;
    private final Model model;

    public RuleFileCallback(ModelManager.TaskHandler task, Model model) {
        this.task = task;
        this.model = model;
    }

    /** The task gets its model and its rule file. */
    @Override
    public void onComplete(File file) {
        task.model = model;
        task.ruleFile = file;
    }
}
