/*
 * Holds one status flag for the whole process; ReportClient.reportAll skips a run while the flag
 * reads UPLOADING and sets it around each run.
 */
package app.report.upload;

//避免重复上传 单例  初始状态 上传已完成
public class UploadState {
  public static UploadState instance = null;
  public UploadStatus uploadState = UploadStatus.UPLOAD_FINISHED;

  public enum UploadStatus {
    UPLOADING,
    UPLOAD_FINISHED
  }

  public static  UploadState getInstance() {
    synchronized(UploadState.class) {
      synchronized(UploadState.class) {
        if(null  == instance) {
          instance = new UploadState() ;
        }
      }
    }
    return instance ;
  }
}
