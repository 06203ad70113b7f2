package t5;

import java.io.File;

/** Stand-in for the Facebook SDK's ML ModelManager (not served). */
public final class ModelManager {
    /**
     * One model task: its use case, rule file URL and version; RuleFileCallback fills in its model
     * and rule file.
     */
    public static final class TaskHandler {
        public String useCase;
        public String ruleUri;
        public int versionId;
        public Model model;
        public File ruleFile;
    }
}
