package net.lingala.zip4j.tasks;

public class RenameFileTask extends AbstractModifyFileTask<RenameFileTask.RenameFileTaskParameters> {
  /**
   * Declares no fields or methods, so it carries no rename-specific values.
   */
  public static class RenameFileTaskParameters {
  }
}
