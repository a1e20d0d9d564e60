// Stand-in for the host JavaScript plug-in's run-profile marker.
package com.intellij.javascript;

import com.intellij.execution.configurations.RunProfile;

public interface JSRunProfileWithCompileBeforeLaunchOption extends RunProfile {
}
