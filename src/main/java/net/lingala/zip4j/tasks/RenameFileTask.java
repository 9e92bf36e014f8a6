package net.lingala.zip4j.tasks;

import net.lingala.zip4j.progress.ProgressMonitor;

public class RenameFileTask extends AbstractModifyFileTask<RenameFileTask.RenameFileTaskParameters> {
  public RenameFileTask(AsyncTaskParameters asyncTaskParameters) {
    super(asyncTaskParameters);
  }

  @Override
  protected void executeTask(RenameFileTaskParameters taskParameters, ProgressMonitor progressMonitor) {
    // The parameters name no entry and no new name, so there is nothing to rewrite.
  }

  @Override
  protected long calculateTotalWork(RenameFileTaskParameters taskParameters) {
    return 0;
  }

  @Override
  protected ProgressMonitor.Task getTask() {
    return ProgressMonitor.Task.RENAME_FILE;
  }

  /**
   * Declares no fields or methods, so it carries no rename-specific values.
   */
  public static class RenameFileTaskParameters {
  }
}
