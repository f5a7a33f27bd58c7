package com.cyvaren.mobile.sdk.extract.id;

import java.io.File;

/**
 * Supplies versions, project bundles and variant bundles. The forms with a project look them up in
 * that project; the others use the provider's default project.
 */
public interface IProjectProvider {
    void getHighestVersion(String sdkVersion, ICompletionListener<String> listener);

    void getProject(String version, ICompletionListener<File> listener);

    void getVariant(String variant, String version, ICompletionListener<File> listener);

    String getLatestCachedModelDataBuildInfo();

    void getHighestVersion(String project, String sdkVersion, ICompletionListener<String> listener);

    void getProject(String project, String version, ICompletionListener<File> listener);

    void getVariant(String project, String variant, String version, ICompletionListener<File> listener);

    String getLatestCachedModelDataBuildInfo(String project);
}
