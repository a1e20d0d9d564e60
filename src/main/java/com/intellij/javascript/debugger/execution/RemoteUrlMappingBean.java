package com.intellij.javascript.debugger.execution;

/**
 * A local file or folder and the remote URL it is served under.
 */
public class RemoteUrlMappingBean {
  /**
   * Either field may be null or empty; createUrlToLocalMap skips such entries.
   */
  public String localFilePath;

  public String remoteUrl;

  public RemoteUrlMappingBean() {
  }

  public RemoteUrlMappingBean(String localFilePath, String remoteUrl) {
    this.localFilePath = localFilePath;
    this.remoteUrl = remoteUrl;
  }

  public String getRemoteUrl() {
    return remoteUrl;
  }
}
